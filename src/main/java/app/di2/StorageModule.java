/*
 * Builds the objects supplied by SerializerFactory and EncoderFactory with plain constructors, so
 * each call returns a new DevicePresenterBase or SsoPresenter.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import app.sso.SsoPresenter;
import app.sso.SsoView;
import devicebase.DeviceView;
import devicebase.DevicePresenterBase;
import prefs.SettingsStore;

public class StorageModule {
  DeviceView createSerializer(Application application, SettingsStore config) {
    // The diamond leaves DevicePresenterBase's type arguments to compiler inference.
    return new DevicePresenterBase<>(application, config);
  }

  SsoView createEncoder(Application application, SettingsStore config,
      UserRepository userRepository) {
    return new SsoPresenter(application, config, userRepository);
  }
}
