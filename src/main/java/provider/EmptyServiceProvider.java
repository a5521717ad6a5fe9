/*
 * Shared Firebase component factory with no dependencies that returns a new e7.j_2 on each call;
 * ClientProvider asks the container for a provider of j_2.
 */
package provider;

import e7.j_2;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class EmptyServiceProvider implements ComponentFactory {
    public static final EmptyServiceProvider INSTANCE = new EmptyServiceProvider();

    private EmptyServiceProvider() {}

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new j_2();
    }
}
