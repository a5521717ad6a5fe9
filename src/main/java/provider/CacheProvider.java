/*
 * Firebase component factory held as a single shared instance. Its create resolves the
 * MlKitContext component from the container and returns a new c7.a_2 around it; RepositoryProvider
 * asks for c7.a_2 lazily.
 */
package provider;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class CacheProvider implements ComponentFactory {
    public static final CacheProvider INSTANCE = new CacheProvider();

    private CacheProvider() {}

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Builds a c7.a_2 from the MlKitContext entry, as ServiceWrapperProvider does.
        return new c7.a_2(componentContainer.get(MlKitContext.class));
    }
}
