package provider;

import e7.a_2;
import e7.b_2;
import m5.e_2;
import m5.h_2;

public final class ConfigWrapperProvider implements h_2 {
    public static final ConfigWrapperProvider INSTANCE = new ConfigWrapperProvider();

    private ConfigWrapperProvider() {}

    @Override
    public final Object a(e_2 componentContainer) {
        // Each call wraps the container's a_2 entry in a new b_2.
        return new b_2(componentContainer.a(a_2.class));
    }
}
