package provider;

import e7.i_2;
import m5.e_2;
import m5.h_2;

public final class CacheProvider implements h_2 {
    public static final CacheProvider INSTANCE = new CacheProvider();

    private CacheProvider() {}

    @Override
    public final Object a(e_2 componentContainer) {
        // Builds a c7.a_2 from the i_2 entry, as ServiceWrapperProvider does.
        return new c7.a_2(componentContainer.a(i_2.class));
    }
}
