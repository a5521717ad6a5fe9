/*
 * Shared Firebase component factory, kept as a single instance by its private constructor. It
 * needs an MlKitContext component in the container, the same dependency CacheProvider resolves.
 */
package provider;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ServiceWrapperProvider implements ComponentFactory {
    public static final ServiceWrapperProvider INSTANCE = new ServiceWrapperProvider();

    private ServiceWrapperProvider() {}

    /**
     * Each call builds a new f7.b_2 around the container's MlKitContext entry.
     */
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new f7.b_2(componentContainer.get(MlKitContext.class));
    }
}
