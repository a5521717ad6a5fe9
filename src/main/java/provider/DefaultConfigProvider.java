package provider;

import e7.a_2;
import m5.e_2;
import m5.h_2;

public final class DefaultConfigProvider implements h_2 {
    public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider();

    private DefaultConfigProvider() {}

    @Override
    public final Object a(e_2 componentContainer) {
        // Delegates to the static a_2.a(); the container is not consulted.
        return a_2.a();
    }
}
