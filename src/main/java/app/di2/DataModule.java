/*
 * Builds the presenters supplied by RepositoryFactory2 and ObserverFactory, creating a new
 * CompanyPresenterImpl or EndUserCreatePresenterImpl on every call from the dependencies passed
 * in.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.company.CompanyPresenter;
import app.company.CompanyPresenterImpl;
import app.enduser.create.EndUserCreatePresenter;
import app.enduser.create.EndUserCreatePresenterImpl;
import prefs.SettingsStore;

public class DataModule {
  /**
   * RepositoryFactory2 passes its arguments in exactly this order: application, config, UserApi,
   * then UserRepository.
   */
  CompanyPresenter createRepository(Application application, SettingsStore config, UserApi userApi,
      UserRepository userRepository) {
    return new CompanyPresenterImpl(application, config, userApi, userRepository);
  }

  EndUserCreatePresenter createObserver(Application application, SettingsStore config,
      UserApi userApi) {
    return new EndUserCreatePresenterImpl(application, config, userApi);
  }
}
