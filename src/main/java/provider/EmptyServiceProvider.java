package provider;

import e7.j_2;
import m5.e_2;
import m5.h_2;

public final class EmptyServiceProvider implements h_2 {
    public static final EmptyServiceProvider INSTANCE = new EmptyServiceProvider();

    private EmptyServiceProvider() {}

    /**
     * Takes nothing from the container; each call returns a fresh j_2.
     */
    @Override
    public final Object a(e_2 componentContainer) {
        return new j_2();
    }
}
