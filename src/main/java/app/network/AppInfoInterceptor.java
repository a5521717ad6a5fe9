package app.network;

import java.io.IOException;

import app.collections.f_2;
import app.collections.h_2;

import app.net.d0_2;
import app.net.w_2;

public final class AppInfoInterceptor implements w_2 {

    private static final Sentinel marker = new Sentinel(null);

    @Override
    public d0_2 a(w_2.a_2 chain) throws IOException {
        h_2.f(chain, "chain");
        // Both values are fixed literals, so every request through this chain gets the same
        // app-version and platform pair.
        return chain.b(chain.c().i().a("app-version", "1.7.0").a("platform", "android").b());
    }

    private static final class Sentinel {
        private Sentinel() {
        }

        public Sentinel(f_2 defaultConstructorMarker) {
            this();
        }
    }
}
