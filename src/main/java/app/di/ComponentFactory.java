/*
 * Creates each screen-group injector from a module object. Every create overload takes a different
 * module type, so the static type of the argument alone picks which injector comes back; passing a
 * FeatureModule, for example, yields a LoginInjector, while a FeatureModule2 yields a
 * MainInjector.
 */
package app.di;

import app.di2.AppFeaturesModule;
import app.di2.AppProvidersModule;
import app.di2.AppTasksModule;
import app.di2.DataModule;
import app.di2.FeatureModule;
import app.di2.FeatureModule2;
import app.di2.ServiceModule;
import app.di2.ServiceModule2;
import app.di2.StorageModule;

public interface ComponentFactory {
    EditSensorInjector create(ServiceModule2 module2);

    LoginWithSsoInjector create(StorageModule provider);

    RegistrationInjector create(AppProvidersModule providersModule);

    LoginInjector create(FeatureModule featureModule);

    AddEndUserInjector create(DataModule provider);

    SearchIpInjector create(AppTasksModule tasksModule);

    AddDeviceContainerInjector create(ServiceModule module);

    ActivityInjector create(AppFeaturesModule module2);

    MainInjector create(FeatureModule2 provider);

}
