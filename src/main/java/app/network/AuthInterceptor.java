package app.network;

import java.io.IOException;

import prefs.SettingsStore;

import app.net.b0_2;
import app.net.d0_2;
import app.net.w_2;

public class AuthInterceptor implements w_2 {

    private String token;
    private SettingsStore session;

    public AuthInterceptor(SettingsStore session) {
        this.session = session;
        // The token is read once here and may be null; loadToken re-reads it after the stored
        // value changes.
        token = session.getSecureValue();
    }

    @Override
    public d0_2 a(w_2.a_2 chain) throws IOException {
        b0_2 request;

        // Without a token the request is rebuilt unchanged, with no Content-Type, Authorization or
        // app-identifier.
        if(token != null){
            request = buildRequest(chain);
        }
        else {
            request = chain.c().i().b();
        }
        // the internal "h" marker header is removed before the request goes out
        return chain.b(request.i().g("h").b());
    }

    private b0_2 buildRequest(w_2.a_2 chain) {
        b0_2.a_2 request = chain.c().i();

        // A "NoAuth" entry in "h" drops only the Bearer header; the other headers are still set.
        boolean noAuth = chain.c().e("h").contains("NoAuth");
        request = request.d("Content-Type", "application/json");

        if(!noAuth) {
            request = request.a("Authorization", String.format("Bearer %s", token));
        }

        request = request.a("app-identifier","YOUR_APP_IDENTIFIER");

        return request.b();
    }

    public void clearToken() {
        token = null;
    }

    public void loadToken(){
        token = session.getSecureValue();
    }
}
