/*
 * OkHttp interceptor that adds a JSON content type, a bearer token and an app identifier once a
 * token has been cached from SettingsStore. The token is read in the constructor and can later be
 * cleared or reloaded. An h header with value NoAuth suppresses only the Authorization header, and
 * h is stripped from every request before it is sent.
 */
package app.network;

import java.io.IOException;

import prefs.SettingsStore;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    /**
     * Cached copy that intercept reads; while it is null, requests get no extra headers at all.
     */
    private String token;
    private SettingsStore session;

    public AuthInterceptor(SettingsStore session) {
        this.session = session;
        token = session.getSecureValue();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request;

        if(token != null){
            request = buildRequest(chain);
        }
        else {
            request = chain.request().newBuilder().build();
        }
        // the internal "h" marker header is removed before the request goes out
        return chain.proceed(request.newBuilder().removeHeader("h").build());
    }

    private Request buildRequest(Interceptor.Chain chain) {
        Request.Builder request = chain.request().newBuilder();

        boolean noAuth = chain.request().headers("h").contains("NoAuth");
        // header replaces any existing Content-Type, unlike the addHeader calls below, which
        // append.
        request = request.header("Content-Type", "application/json");

        if(!noAuth) {
            request = request.addHeader("Authorization", String.format("Bearer %s", token));
        }

        request = request.addHeader("app-identifier","YOUR_APP_IDENTIFIER");

        return request.build();
    }

    public void clearToken() {
        token = null;
    }

    /**
     * intercept uses only the cached value, so call this after the stored value changes.
     */
    public void loadToken(){
        token = session.getSecureValue();
    }
}
