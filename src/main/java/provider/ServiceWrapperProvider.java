package provider;

import e7.i_2;
import m5.e_2;
import m5.h_2;

public final class ServiceWrapperProvider implements h_2 {
    public static final ServiceWrapperProvider INSTANCE = new ServiceWrapperProvider();

    private ServiceWrapperProvider() {}

    /**
     * Each call builds a new f7.b_2 around the container's i_2 entry.
     */
    @Override
    public final Object a(e_2 componentContainer) {
        return new f7.b_2(componentContainer.a(i_2.class));
    }
}
