package cache;

import android.app.Application;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The network interceptor NetworkModule adds last to the HTTP client. It passes every request on
 * unchanged.
 */
public class CacheManager implements Interceptor {

    public CacheManager(Application application) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
