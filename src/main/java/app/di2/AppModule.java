/*
 * Dagger module that holds the Application passed to its constructor and exposes it, its
 * application context, a SecureStorage and a SettingsStore as singletons. The SettingsStore
 * provider receives the SecureStorage binding from this same module.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import app.security.KeystoreDecryptor;
import app.security.KeystoreEncryptor;
import app.security.SecureStorage;
import app.security.SecureStorageImpl;
import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;
import prefs.SettingsStore;
import prefs.SharedPrefsSettingsStore;

@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton Context provideContext() {
        return application.getApplicationContext();
    }

    @Provides @Singleton Application provideApplication() {
        return application;
    }

    @Provides @Singleton
    SecureStorage createJsonSerializer() {
        // Binds SecureStorage to a SecureStorageImpl built over new KeystoreEncryptor and
        // KeystoreDecryptor objects, created once per component because of Singleton.
        return new SecureStorageImpl(new KeystoreEncryptor(), new KeystoreDecryptor());
    }

    @Provides @Singleton
    SettingsStore createSettingsStore(SecureStorage secureStorage) {
        return new SharedPrefsSettingsStore(application, secureStorage);
    }
}
