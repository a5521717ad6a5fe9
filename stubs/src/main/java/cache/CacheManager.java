package cache;

import android.app.Application;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for the network-inspector interceptor library that NetworkModule adds last to the HTTP
 * client (its scrambled name has no served library behind it). It passes every request on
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
