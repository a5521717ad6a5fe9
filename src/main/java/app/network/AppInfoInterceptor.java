/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed app-version and platform
 * headers and passes it on down the chain.
 */
package app.network;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class AppInfoInterceptor implements Interceptor {

    private static final Sentinel marker = new Sentinel(null);

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Throws immediately if OkHttp ever supplies a null chain.
        Intrinsics.checkNotNullParameter(chain, "chain");
        // addHeader appends, so a request that already has either header sends both values.
        return chain.proceed(chain.request().newBuilder().addHeader("app-version", "1.7.0").addHeader("platform", "android").build());
    }

    private static final class Sentinel {
        private Sentinel() {
        }

        public Sentinel(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
