package provider;

import e7.d_2;
import e7.j_2;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ClientProvider implements ComponentFactory {
    public static final ClientProvider INSTANCE = new ClientProvider();

    private ClientProvider() {}

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Each call wraps the container's getProvider(j_2.class) result in a new d_2.
        return new d_2(componentContainer.getProvider(j_2.class));
    }
}
