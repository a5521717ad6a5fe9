/*
 * Defines the contract that takes a route and the response just received and returns a follow-up
 * request, or null for none. NONE requires a non-null response and then always returns null.
 * DEFAULT delegates to OkHttp's JavaNetAuthenticator through a method reference. Factory has only
 * a private constructor and one taking a Kotlin marker, and FACTORY is built through the marker
 * one.
 */
package app.net;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.authenticator.JavaNetAuthenticator;

public interface Interceptor {
    Factory FACTORY = new Factory((DefaultConstructorMarker) null);
    Interceptor NONE = new Factory.NoOpInterceptor();
    Interceptor DEFAULT = new JavaNetAuthenticator(null, 1, null)::authenticate;

    Request intercept(Route chain, Response response) throws IOException;

    public final static class Factory {
        private Factory() {
            super();
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private static final class NoOpInterceptor implements Interceptor {

            public NoOpInterceptor() {
                super();
            }

            @Override
            public Request intercept(Route chain, Response prev) {
                Intrinsics.checkNotNullParameter(prev, "response");
                return null;
            }
        }
    }
}
