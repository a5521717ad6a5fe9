package app.di2;

import android.app.Application;

import api.remote.SensorFieldMapper;

import app.control.ControlView;

import gc.a_2;

import ob.b_2;

import prefs.SettingsStore;

/**
 * Supplies a ControlView from ServiceModule2.createScheduler, using the application, the settings
 * store and SensorFieldMapper.
 */
public final class ClientFactory implements a_2 {

    private final ServiceModule2 module;
    private final a_2<Application> application;
    private final a_2<SettingsStore> settingsStore;
    private final a_2<SensorFieldMapper> sensorFieldMapper;

    public ClientFactory(ServiceModule2 module,
                         a_2<Application> application,
                         a_2<SettingsStore> settingsStore,
                         a_2<SensorFieldMapper> sensorFieldMapper) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.sensorFieldMapper = sensorFieldMapper;
    }

    public static ClientFactory create(ServiceModule2 module,
                                       a_2<Application> application,
                                       a_2<SettingsStore> settingsStore,
                                       a_2<SensorFieldMapper> sensorFieldMapper) {
        return new ClientFactory(module, application, settingsStore, sensorFieldMapper);
    }

    /**
     * Static form on resolved values. It keeps the argument order of createScheduler.
     */
    public static ControlView proxyProvide(ServiceModule2 instance,
                                           Application application,
                                           SettingsStore settingsStore,
                                           SensorFieldMapper sensorFieldMapper) {
        return b_2.c(instance.createScheduler(application, settingsStore, sensorFieldMapper), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * All three dependencies are fetched and createScheduler is called again per invocation. No
     * ControlView is kept here.
     */
    @Override
    public ControlView get() {
        return proxyProvide(module, application.get(), settingsStore.get(), sensorFieldMapper.get());
    }
}
