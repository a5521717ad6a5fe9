/*
 * Dagger factory for ApiSelector, built by CoreModule2.createPipeline from two app.api2 UserApi
 * instances and two SensorApi instances. get() resolves all four through its providers and passes
 * them in the fixed order devUser, prodUser, devSensor, prodSensor to the static
 * provideRepository, which null-checks the module's result. The two UserApi providers share one
 * type, as do the two SensorApi providers, so type checking cannot catch a swap; only the order at
 * construction decides which instance fills which slot.
 */
package app.di2;

import app.api2.ApiSelector;
import app.api2.UserApi;
import app.api2.SensorApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRepositoryFactory2 implements Provider<ApiSelector> {
  private final CoreModule2 coreModule;

  private final Provider<UserApi> devUserApiProvider;

  private final Provider<UserApi> prodUserApiProvider;

  private final Provider<SensorApi> devSensorApiProvider;

  private final Provider<SensorApi> prodSensorApiProvider;

  public ProvideRepositoryFactory2(
      CoreModule2 coreModule,
      Provider<UserApi> devUserApiProvider,
      Provider<UserApi> prodUserApiProvider,
      Provider<SensorApi> devSensorApiProvider,
      Provider<SensorApi> prodSensorApiProvider) {
    this.coreModule = coreModule;
    this.devUserApiProvider = devUserApiProvider;
    this.prodUserApiProvider = prodUserApiProvider;
    this.devSensorApiProvider = devSensorApiProvider;
    this.prodSensorApiProvider = prodSensorApiProvider;
  }

  public static ProvideRepositoryFactory2 create(
      CoreModule2 coreModule,
      Provider<UserApi> devUserApiProvider,
      Provider<UserApi> prodUserApiProvider,
      Provider<SensorApi> devSensorApiProvider,
      Provider<SensorApi> prodSensorApiProvider) {
    return new ProvideRepositoryFactory2(
        coreModule,
        devUserApiProvider,
        prodUserApiProvider,
        devSensorApiProvider,
        prodSensorApiProvider);
  }

  public static ApiSelector provideRepository(
      CoreModule2 coreModule,
      UserApi devUserApi,
      UserApi prodUserApi,
      SensorApi devSensorApi,
      SensorApi prodSensorApi) {
    return Preconditions.checkNotNull(
        coreModule.createPipeline(devUserApi, prodUserApi, devSensorApi, prodSensorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApiSelector get() {
    // Swapping two same-typed providers here or in the constructor would still compile and hand
    // createPipeline the wrong instance.
    return provideRepository(
        coreModule,
        devUserApiProvider.get(),
        prodUserApiProvider.get(),
        devSensorApiProvider.get(),
        prodSensorApiProvider.get());
  }
}
