/*
 * Dagger factory that calls AppModule.createJsonSerializer on every get(), so each call yields a
 * new SecureStorageImpl with a fresh keystore encryptor and decryptor, and rejects a null result
 * with a NullPointerException.
 */
package app.di2;

import app.security.SecureStorage;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideJsonSerializerFactory implements Provider<SecureStorage> {
  private final AppModule module;

  public ProvideJsonSerializerFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideJsonSerializerFactory create(AppModule module) {
    return new ProvideJsonSerializerFactory(module);
  }

  public static SecureStorage provideJsonSerializer(AppModule module) {
    return Preconditions.checkNotNull(
        module.createJsonSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SecureStorage get() {
    return provideJsonSerializer(module);
  }
}
