/*
 * Builds a ControlView by handing an Application, a SettingsStore and a SensorFieldMapper to
 * ServiceModule2.createScheduler. The factory holds only the module and three Providers. Each get
 * resolves all three in argument order and passes them to proxyProvide, which rejects a null
 * result with NullPointerException. The SensorFieldMapper is the type TrackerFactory produces from
 * RepositoryModule.createTrackingRepository.
 */
package app.di2;

import android.app.Application;

import api.remote.SensorFieldMapper;

import app.control.ControlView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import prefs.SettingsStore;

public final class ClientFactory implements Provider {

    private final ServiceModule2 module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    private final Provider<SensorFieldMapper> sensorFieldMapper;

    public ClientFactory(ServiceModule2 module,
                         Provider<Application> application,
                         Provider<SettingsStore> settingsStore,
                         Provider<SensorFieldMapper> sensorFieldMapper) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.sensorFieldMapper = sensorFieldMapper;
    }

    public static ClientFactory create(ServiceModule2 module,
                                       Provider<Application> application,
                                       Provider<SettingsStore> settingsStore,
                                       Provider<SensorFieldMapper> sensorFieldMapper) {
        return new ClientFactory(module, application, settingsStore, sensorFieldMapper);
    }

    public static ControlView proxyProvide(ServiceModule2 instance,
                                           Application application,
                                           SettingsStore settingsStore,
                                           SensorFieldMapper sensorFieldMapper) {
        return Preconditions.checkNotNull(instance.createScheduler(application, settingsStore, sensorFieldMapper), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ControlView get() {
        // Java evaluates these arguments left to right, so a Provider that throws stops the later
        // ones from being asked and no ControlView is built.
        return proxyProvide(module, application.get(), settingsStore.get(), sensorFieldMapper.get());
    }
}
