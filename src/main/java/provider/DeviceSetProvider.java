/*
 * Shared Firebase component factory whose registry depends on the set of Entry components, of the
 * kind RepositoryProvider creates. The Set is passed on without a type argument.
 */
package provider;

import java.util.Set;

import remote.model.ConverterRegistry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class DeviceSetProvider implements ComponentFactory {
    public static final DeviceSetProvider INSTANCE = new DeviceSetProvider();

    private DeviceSetProvider() {}

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Collects every registered ConverterRegistry.Entry as a set and wraps it in ConverterRegistry.
        Set all = componentContainer.setOf(ConverterRegistry.Entry.class);
        return new ConverterRegistry(all);
    }
}
