/*
 * Shared Firebase component factory that pairs the d7.a_2 class with a Provider of c7.a_2 in a
 * ConverterRegistry.Entry. getProvider defers resolving c7.a_2, which CacheProvider builds, until
 * the provider is used.
 */
package provider;

import remote.model.ConverterRegistry;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class RepositoryProvider implements ComponentFactory {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    private RepositoryProvider() {}

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ConverterRegistry.Entry(d7.a_2.class, componentContainer.getProvider(c7.a_2.class));
    }
}
