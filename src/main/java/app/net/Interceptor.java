package app.net;

import java.io.IOException;

import app.collections.DefaultConstructorMarker;
import app.collections.Intrinsics;
import app.net.defaults.DefaultInterceptor;

public interface Interceptor {
    /**
     * The marker argument is ignored, so null is passed.
     */
    Factory FACTORY = new Factory((DefaultConstructorMarker) null);
    /**
     * NONE throws if the response is null and otherwise always returns null.
     */
    Interceptor NONE = new Factory.NoOpInterceptor();
    Interceptor DEFAULT = new DefaultInterceptor(null, 1, null);

    Request intercept(Chain chain, Response response) throws IOException;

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
            public Request intercept(Chain chain, Response prev) {
                Intrinsics.checkNotNullParameter(prev, "response");
                return null;
            }
        }
    }
}
