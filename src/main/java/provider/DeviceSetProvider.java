package provider;

import java.util.Set;

import remote.model.c_2;
import m5.e_2;
import m5.h_2;

public final class DeviceSetProvider implements h_2 {
    public static final DeviceSetProvider INSTANCE = new DeviceSetProvider();

    private DeviceSetProvider() {}

    @Override
    public final Object a(e_2 componentContainer) {
        // Collects every registered c_2.a_2 entry as a set and wraps it in c_2.
        Set all = componentContainer.d(c_2.a_2.class);
        return new c_2(all);
    }
}
