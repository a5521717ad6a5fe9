package provider;

import remote.model.c_2;
import m5.e_2;
import m5.h_2;

public final class RepositoryProvider implements h_2 {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    private RepositoryProvider() {}

    @Override
    public final Object a(e_2 componentContainer) {
        // Pairs the d7.a_2 class key with the container's c7.a_2 lookup.
        return new c_2.a_2(d7.a_2.class, componentContainer.b(c7.a_2.class));
    }
}
