/*
 * Shared Firebase component factory that resolves an e7.a_2 component, such as the one
 * DefaultConfigProvider returns, and wraps it in a new b_2 on each call.
 */
package provider;

import e7.a_2;
import e7.b_2;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConfigWrapperProvider implements ComponentFactory {
    public static final ConfigWrapperProvider INSTANCE = new ConfigWrapperProvider();

    private ConfigWrapperProvider() {}

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new b_2(componentContainer.get(a_2.class));
    }
}
