/*
 * Shared Firebase component factory with no dependencies: create ignores the container and returns
 * whatever the static e7.a_2.a() gives.
 */
package provider;

import e7.a_2;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class DefaultConfigProvider implements ComponentFactory {
    public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider();

    private DefaultConfigProvider() {}

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return a_2.a();
    }
}
