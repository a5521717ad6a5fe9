/*
 * Dagger factory for SettingsStore. get() first obtains a SecureStorage from its provider, then
 * calls AppModule.createSettingsStore, which wraps the module's Application and that storage in a
 * SharedPrefsSettingsStore. The result is null-checked and not cached.
 */
package app.di2;

import app.security.SecureStorage;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideSettingsStoreFactory implements Provider<SettingsStore> {
  private final AppModule module;

  private final Provider<SecureStorage> secureStorageProvider;

  public ProvideSettingsStoreFactory(
      AppModule module, Provider<SecureStorage> secureStorageProvider) {
    this.module = module;
    this.secureStorageProvider = secureStorageProvider;
  }

  public static ProvideSettingsStoreFactory create(
      AppModule module, Provider<SecureStorage> secureStorageProvider) {
    return new ProvideSettingsStoreFactory(module, secureStorageProvider);
  }

  public static SettingsStore provideSettingsStore(AppModule module, SecureStorage secureStorage) {
    return Preconditions.checkNotNull(
        module.createSettingsStore(secureStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SettingsStore get() {
    // The SecureStorage is resolved before the store is built because the store's constructor
    // needs it.
    return provideSettingsStore(module, secureStorageProvider.get());
  }
}
