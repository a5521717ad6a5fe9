package provider;

import e7.d_2;
import e7.j_2;
import m5.e_2;
import m5.h_2;

public final class ClientProvider implements h_2 {
    public static final ClientProvider INSTANCE = new ClientProvider();

    private ClientProvider() {}

    @Override
    public final Object a(e_2 componentContainer) {
        // Each call wraps the container's b(j_2.class) result in a new d_2.
        return new d_2(componentContainer.b(j_2.class));
    }
}
