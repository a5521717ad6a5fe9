/*
 * Builds and wires the app's object graph. A top-level component holds app-wide providers and
 * hands out per-screen injectors, and those injectors create presenters and push them into
 * activities and fragments. Builder collects the modules, and the constructor runs initialize,
 * which wraps each factory in DoubleCheck so that every provider lazily builds one instance and
 * reuses it for the life of this component. The network chain (interceptors, one OkHttpClient,
 * four API clients and an ApiSelector) feeds the repositories and caches that screen presenters
 * depend on. Each create overload returns a new inner subcomponent that reads the outer provider
 * fields directly, and each inject method passes the chosen presenter (plus, for activities, the
 * shared FragmentNavigator) through the base members injectors.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import api.remote.GatewayApi;
import cache.CacheManager;
import api.remote.SensorFieldMapper;
import api.remote.PreferenceStore;
import app.repository.SensorRepository;
import api.remote.SensorTagRepository;
import api.remote.Localizer;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.addenduser.AddEndUserActivity;
import com.fenlerel.fenlerel.ui.devicescontainer.AddDeviceContainerActivity;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.SwitchingTimesActivity;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.login.loginwithsso.LoginWithSsoActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.main.MainActivityMembersInjector;
import com.fenlerel.fenlerel.ui.registration.RegistrationActivity;
import com.fenlerel.fenlerel.ui.searchip.SearchIpActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;
import com.fenlerel.fenlerel.ui.tag.TagActivity;

import app.di2.ServiceModule;
import app.di2.AppFeaturesModule;
import app.di2.RepositoryModule;
import app.di2.ApiFactory;
import app.di2.AppModule;
import app.di2.ChannelFactory;
import app.di2.ClientFactory;
import app.di2.ContextFactory;
import app.di2.CoreModule;
import app.di2.CoreModule2;
import app.di2.DataModule;
import app.di2.ServiceModule2;
import app.di2.EncoderFactory;
import app.di2.ExecutorFactory;
import app.di2.JobFactory;
import app.di2.FeatureModule;
import app.di2.StorageModule;
import app.di2.FeatureModule2;
import app.di2.ModelFactory;
import app.di2.NetworkModule;
import app.di2.ObserverFactory;
import app.di2.ProvideMediaFeatureFactory;
import app.di2.ProvideSyncFeatureFactory;
import app.di2.ProvideStorageFeatureFactory;
import app.di2.CreateCacheFactory;
import app.di2.ProvideApplicationFactory;
import app.di2.ProvideCacheFactory;
import app.di2.ProvideCacheManagerFactory;
import app.di2.SyncFactory;
import app.di2.CreateBatteryFeatureFactory;
import app.di2.ProvideAuthFactory;
import app.di2.ProvideConfigFactory;
import app.di2.ProvideContextFactory;
import app.di2.SessionFactory2;
import app.di2.AnalyticsFactory;
import app.di2.ProvideDatabaseFactory;
import app.di2.ProvideSearchFeatureFactory;
import app.di2.ProvideDeviceViewFactory;
import app.di2.ProvideServiceFactory1;
import app.di2.WorkerFactory;
import app.di2.ProvideJobFactory;
import app.di2.ProvideNotifierFactory;
import app.di2.ValidatorFactory;
import app.di2.CreateExportFeatureFactory;
import app.di2.CreateProfileFeatureFactory;
import app.di2.ProvideSyncAgentFactory;
import app.di2.CreateWeatherFeatureFactory;
import app.di2.ProvideHttpFactory;
import app.di2.ProvideIndexFactory;
import app.di2.ProvideSessionFactory;
import app.di2.ProvideClientFactory;
import app.di2.ProvideJsonSerializerFactory;
import app.di2.ProvideLoaderFactory;
import app.di2.ProvideLoggingInterceptorFactory;
import app.di2.ConfigFactory;
import app.di2.ProvideSyncFactory2;
import app.di2.ProvideInitializerFactory;
import app.di2.NetworkFactory;
import app.di2.ParserFactory;
import app.di2.LoggerFactory;
import app.di2.ProvideStoreFactory;
import app.di2.ProvideRepositoryFactory;
import app.di2.ProvideRepositoryFactory2;
import app.di2.StorageFactory;
import app.di2.ProvideRetryPolicyFactory;
import app.di2.ProvideRouterFactory;
import app.di2.ProvideTaskFactory;
import app.di2.ProvideUploadFeatureFactory;
import app.di2.ProvideServiceFactory2;
import app.di2.ProvideSettingsStoreFactory;
import app.di2.CreatePlantFeatureFactory;
import app.di2.ProvideSchedulerFactory;
import app.di2.ProvideSolarApiFactory;
import app.di2.CacheFactory;
import app.di2.ProvideDeviceFactory;
import app.di2.ProvideStorageFactory;
import app.di2.ProvideSourceAdapterFactory;
import app.di2.ClockFactory;
import app.di2.ProvideSourceLoaderFactory;
import app.di2.DispatcherFactory;
import app.di2.ProvideSyncFactory;
import app.di2.SaFactory;
import app.di2.MapperFactory;
import app.di2.ProvideReportFactory;
import app.di2.ResolverFactory;
import app.di2.QueueFactory;
import app.di2.AppProvidersModule;
import app.di2.RepositoryFactory;
import app.di2.RepositoryFactory2;
import app.di2.SchedulerFactory;
import app.di2.AppTasksModule;
import app.di2.SerializerFactory;
import app.di2.ServiceFactory;
import app.di2.ServicesFactory;
import app.di2.SessionFactory;
import app.di2.SyncServiceFactory;
import app.di2.ThreadPoolFactory;
import app.di2.TimerFactory;
import app.di2.TrackerFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.security.SecureStorage;
import prefs.SettingsStore;
import app.api.SensorSelection;
import billing.SubscriptionRules;
import app.base.BaseActivityMembersInjector;
import app.base.BaseFragmentMembersInjector;

import app.api2.ApiSelector;
import app.api2.SensorApi;
import app.api2.UserApi;

import app.repository.SessionCache;
import app.repository.ReferenceDataCache;
import app.repository.UserRepository;
import app.repository.UserRepository2;

import app.network.AppInfoInterceptor;
import app.network.AuthInterceptor;
import app.text.AlertDialogHelper;
import app.text.FragmentNavigator;

import app.screen.ScreenContract;
import ui.registration.RegistrationFragment;
import ui.registration.RegistrationPresenter;
import devicebase.DeviceView;
import app.login.LoginFragment;
import app.login.LoginPresenter;
import app.forgotpassword.ForgotPasswordPresenter;
import app.forgotpassword.ForgotPasswordFragment;
import app.resetpassword.ResetPasswordPresenter;
import app.resetpassword.ResetPasswordFragment;
import splash.SplashPresenter;
import onboarding.OnboardingPresenter;
import app.sso.SsoView;
import app.sso.SsoWebViewFragment;
import app.endusers.SettingsView;
import app.dashboard.DashboardActions;
import app.dashboard.MainFragment;
import app.enduser2.EndUserPresenter;
import app.enduser2.EndUserFragment;
import app.filter.FilterPresenter;
import app.filter.FilterFragment;
import companyfilter.CompanyFilterActions;
import companyfilter.CompanyFilterFragment;
import app.enduser.details.EndUserDetailsPresenter;
import app.enduser.details.EndUserDetailsFragment;
import app.devices.DevicesPresenter;
import app.devices.DevicesFragment;
import app.inverters.InvertersPresenter;
import app.inverters.InvertersFragment;
import app.installation.InstallationPresenter;
import app.installation.VersionsFragment;
import smartmeter.SmartMeterPresenter;
import smartmeter.SmartMeterFragment;
import app.enduser.EndUserProfilePresenter;
import app.enduser.EndUserProfileFragment;
import dashboard2.DashboardPresenter;
import dashboard2.DashboardFragment;
import generalsettings.GeneralSettingsPresenter;
import generalsettings.GeneralSettingsFragment;
import app.notifications.NotificationSettingsPresenter;
import app.notifications.NotificationSettingsFragment;
import valvotec.ChangeGatewayPresenter;
import valvotec.ChangeGatewayFragment;
import valvotec.ChangeGatewayInjector;
import consumption.ConsumptionFeature;
import energy.EnergyFragment;
import devicefeature.DeviceFeaturePresenter;
import status.StatusFragment;
import widget.WidgetFeature;
import support.SupportFragment;
import notes.NotesPresenter;
import notes.NotesFragment;
import cloudstatus.MaintenanceView;
import cloudstatus.CloudStatusFragment;
import app.dialog.timeblock.TariffSettingsView;
import app.dialog.timeblock.DoubleTariffFragment;
import app.tariff.TariffPresenter;
import app.tariff.DynamicTariffFragment;
import app.cars.CarsActions;
import app.cars.CarsFragment;
import velvivia.VelviViaPresenterContract;
import velvivia.VelviViaFragment;
import app.dialog.timeblock.TariffSettingsPresenter;
import app.settings.TariffSettingsFragment;
import error.ErrorFragment;
import app.devicetype.DeviceTypePresenter;
import app.devicetype2.SensorPresenter;
import app.devicetype2.DeviceTypeFragment;
import adddevice.AddSensorPresenter;
import adddevice.AddDeviceFragment;
import app.devicesearch.SearchPresenter;
import app.devicesearch.DeviceSearchFragment;
import app.adddevice.AddInverterPresenter;
import app.adddevice.AddInverterFragment;
import addcar.AddCarPresenter;
import addcar.AddCarFragment;
import app.car.login.CarLoginPresenter;
import app.car.login.CarLoginFragment;
import app.car.CreateCarPresenter;
import app.car.SelectCarFragment;
import tag.TagPresenter;
import app.errors2.ErrorHandler;
import app.company.CompanyPresenter;
import app.enduser.create.EndUserCreatePresenter;
import app.enduser.create.CreateEndUserFragment;
import app.ui.adddevice.AddDeviceView;
import app.control.ControlView;
import app.scan.ScanPresenter;

/**
 * Top-level component. Initialize writes each Provider field once during construction, and nothing
 * reassigns them afterwards. The inner subcomponent classes are non-static, so they read these
 * fields through the enclosing instance. Because the constructor is private, callers reach an
 * instance only through builder().
 */
public final class AppComponentImpl implements ComponentFactory {
  /**
   * Application from AppModule. Every presenter factory in the subcomponents takes it as its first
   * provider, and so does the SingleTariff presenter built directly.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Supplies the SecureStorage that the SettingsStore factory receives, so it must be assigned
   * before provideSettingsStoreProvider.
   */
  private Provider<SecureStorage> provideJsonSerializerProvider;

  /**
   * Single SettingsStore shared by the AuthInterceptor, the UserRepository2 and every presenter
   * factory in every subcomponent.
   */
  private Provider<SettingsStore> provideSettingsStoreProvider;

  /**
   * One FragmentNavigator from CoreModule2. Every activity injection in every subcomponent reads
   * this same memoized provider, so all activities receive the same navigator instance.
   */
  private Provider<FragmentNavigator> queueProvider2;

  /**
   * Android Context from AppModule. Only the data layer uses it: the api.remote.UserRepository,
   * UserApi, GatewayApi, SensorTagRepository and SensorSelection providers.
   */
  private Provider<Context> provideContextProvider;

  /**
   * HttpLoggingInterceptor from NetworkModule, one of the four inputs of the shared OkHttpClient.
   */
  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  /**
   * AuthInterceptor built from the SettingsStore. It feeds both the OkHttpClient and the
   * UserRepository2, so both see the same interceptor instance.
   */
  private Provider<AuthInterceptor> provideServiceProvider2;

  /**
   * CacheManager built from the Application, one of the OkHttpClient inputs.
   */
  private Provider<CacheManager> provideCacheManagerProvider;

  /**
   * AppInfoInterceptor from NetworkModule with no other inputs; it is the last OkHttpClient input.
   */
  private Provider<AppInfoInterceptor> provideRetryPolicyProvider;

  /**
   * Holds the OkHttpClient that all four API client providers are built on.
   */
  private Provider<OkHttpClient> sessionProvider;

  /**
   * This field and the next both hold UserApi clients built by different factories over the same
   * OkHttpClient. ApiSelector receives them in this order, so swapping the two arguments would
   * swap which client it gets in each position.
   */
  private Provider<UserApi> provideApiProvider;

  private Provider<UserApi> provideApiProvider2;

  /**
   * This field and the next both hold SensorApi clients built by different factories over the same
   * OkHttpClient. ApiSelector takes them after the two UserApi clients.
   */
  private Provider<SensorApi> provideRepositoryProvider2;

  private Provider<SensorApi> provideRecountProvider;

  /**
   * ApiSelector combining the four API clients. The UserRepository2, UserRepository and
   * SensorRepository providers are all derived from it, so all three share one selector instance.
   */
  private Provider<ApiSelector> repositoryProvider;

  /**
   * UserRepository2 built from the ApiSelector, SettingsStore and AuthInterceptor. Its only
   * consumer here is the api.remote.UserRepository provider.
   */
  private Provider<UserRepository2> provideRepositoryProvider;

  /**
   * SessionCache from CoreModule with no other inputs, read by the api.remote.UserRepository and
   * Localizer providers.
   */
  private Provider<SessionCache> timerProvider;

  /**
   * api.remote.UserRepository handed to many presenter factories. MainActivity also receives it
   * directly as its user session, and DoubleCheck makes that the same instance in both places.
   */
  private Provider<api.remote.UserRepository> apiCacheManagerProvider;

  /**
   * PreferenceStore from RepositoryModule with no inputs. Only presenters in the Main subcomponent
   * receive it.
   */
  private Provider<PreferenceStore> provideConfigProvider;

  /**
   * app.repository.UserRepository, built from the ApiSelector alone.
   */
  private Provider<UserRepository> provideSubscriptionsProvider;

  /**
   * ReferenceDataCache from CoreModule with no inputs, used only to assemble the
   * api.remote.UserApi.
   */
  private Provider<ReferenceDataCache> provideMeterMapperProvider;

  /**
   * SensorRepository, built from the ApiSelector alone.
   */
  private Provider<SensorRepository> provideSubscriptionProvider;

  /**
   * api.remote.UserApi assembled from Context, UserRepository, ReferenceDataCache and
   * SensorRepository. GatewayApi and SensorFieldMapper are built on it, and it is the data
   * provider most often passed to subcomponent factories.
   */
  private Provider<api.remote.UserApi> provideDatabaseProvider;

  /**
   * Localizer built from the SessionCache, so it shares that cache instance with the
   * api.remote.UserRepository.
   */
  private Provider<Localizer> provideRouterProvider;

  /**
   * SubscriptionRules from CoreModule with no inputs. It goes to SensorFieldMapper and to several
   * presenters across the Main, container, add-device and edit-sensor subcomponents.
   */
  private Provider<SubscriptionRules> subscriptionRulesProvider;

  /**
   * GatewayApi built from Context, UserRepository, SensorRepository and the UserApi. It receives
   * the same repository instances that the UserApi itself holds.
   */
  private Provider<GatewayApi> contextProvider;

  /**
   * SensorTagRepository built from Context and UserRepository.
   */
  private Provider<SensorTagRepository> provideIndexProvider;

  /**
   * AlertDialogHelper from CoreModule2. ChangeGatewayFragment is the only injection target that
   * receives it.
   */
  private Provider<AlertDialogHelper> threadPoolProvider;

  /**
   * SensorFieldMapper built from SubscriptionRules and the UserApi. Only the add-device and
   * edit-sensor subcomponents use it.
   */
  private Provider<SensorFieldMapper> trackerProvider;

  /**
   * SensorSelection built from Context alone. Only the add-device subcomponent uses it.
   */
  private Provider<SensorSelection> provideStorageProvider;

  /**
   * Only Builder.build calls this, and it has already replaced any missing module with a default,
   * so every argument is non-null here. All wiring happens in initialize.
   */
  private AppComponentImpl(AppModule appModuleParam, NetworkModule networkModuleParam,
      CoreModule coreModuleParam, RepositoryModule dataModuleParam, CoreModule2 coreModule2Param) {

    initialize(appModuleParam, networkModuleParam, coreModuleParam, dataModuleParam, coreModule2Param);
  }

  /**
   * Assigns every top-level provider in dependency order. A factory receives the Provider objects
   * passed to it at this moment, so a field passed before its own assignment would hand that
   * factory null. DoubleCheck does not call the wrapped factory here; the first get() builds the
   * object once, and every later get(), from any thread, returns that instance.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final CoreModule coreModuleParam, final RepositoryModule dataModuleParam,
      final CoreModule2 coreModule2Param) {
    this.provideApplicationProvider = DoubleCheck.provider(ProvideApplicationFactory.create(appModuleParam));
    this.provideJsonSerializerProvider = DoubleCheck.provider(ProvideJsonSerializerFactory.create(appModuleParam));
    // Needs the SecureStorage provider assigned on the line above.
    this.provideSettingsStoreProvider = DoubleCheck.provider(ProvideSettingsStoreFactory.create(appModuleParam, provideJsonSerializerProvider));
    this.queueProvider2 = DoubleCheck.provider(QueueFactory.create(coreModule2Param));
    this.provideContextProvider = DoubleCheck.provider(ProvideContextFactory.create(appModuleParam));
    this.provideLoggingInterceptorProvider = DoubleCheck.provider(ProvideLoggingInterceptorFactory.create(networkModuleParam));
    // AuthInterceptor reads from the SettingsStore, so this line must follow its assignment.
    this.provideServiceProvider2 = DoubleCheck.provider(ProvideServiceFactory2.create(networkModuleParam, provideSettingsStoreProvider));
    // CacheManager needs the Application provider assigned at the top of this method.
    this.provideCacheManagerProvider = DoubleCheck.provider(ProvideCacheManagerFactory.create(networkModuleParam, provideApplicationProvider));
    this.provideRetryPolicyProvider = DoubleCheck.provider(ProvideRetryPolicyFactory.create(networkModuleParam));
    // The four API providers below all read this single session provider. Because it is a
    // DoubleCheck, they share one OkHttpClient instance, built from the four providers assigned just
    // above. Those four must therefore be assigned before this line.
    this.sessionProvider = DoubleCheck.provider(SessionFactory.create(networkModuleParam, provideCacheManagerProvider, provideServiceProvider2, provideLoggingInterceptorProvider, provideRetryPolicyProvider));
    this.provideApiProvider = DoubleCheck.provider(ProvideSolarApiFactory.create(networkModuleParam, sessionProvider));
    this.provideApiProvider2 = DoubleCheck.provider(ApiFactory.create(networkModuleParam, sessionProvider));
    this.provideRepositoryProvider2 = DoubleCheck.provider(ModelFactory.create(networkModuleParam, sessionProvider));
    this.provideRecountProvider = DoubleCheck.provider(RepositoryFactory.create(networkModuleParam, sessionProvider));
    // Argument order follows the field types: UserApi, UserApi, SensorApi, SensorApi, matching the
    // four assignments just above.
    this.repositoryProvider = DoubleCheck.provider(ProvideRepositoryFactory2.create(coreModule2Param, provideApiProvider, provideApiProvider2, provideRepositoryProvider2, provideRecountProvider));
    // UserRepository2 needs the ApiSelector, SettingsStore and AuthInterceptor, all assigned
    // earlier in this method.
    this.provideRepositoryProvider = DoubleCheck.provider(ResolverFactory.create(coreModuleParam, repositoryProvider, provideSettingsStoreProvider, provideServiceProvider2));
    this.timerProvider = DoubleCheck.provider(TimerFactory.create(coreModuleParam));
    // Context, UserRepository2 and SessionCache must all be assigned above this line. The result
    // is the api.remote.UserRepository that many subcomponent factories later take.
    this.apiCacheManagerProvider = DoubleCheck.provider(CreateCacheFactory.create(dataModuleParam, provideContextProvider, provideRepositoryProvider, timerProvider));
    this.provideConfigProvider = DoubleCheck.provider(ProvideConfigFactory.create(dataModuleParam));
    // UserRepository and SensorRepository each need only the ApiSelector, and ReferenceDataCache
    // needs nothing. These three can swap among themselves but must all precede the UserApi that
    // combines them.
    this.provideSubscriptionsProvider = DoubleCheck.provider(ProvideSourceLoaderFactory.create(coreModuleParam, repositoryProvider));
    this.provideMeterMapperProvider = DoubleCheck.provider(ProvideInitializerFactory.create(coreModuleParam));
    this.provideSubscriptionProvider = DoubleCheck.provider(ProvideSourceAdapterFactory.create(coreModuleParam, repositoryProvider));
    // Combines Context with the three providers just above. GatewayApi and SensorFieldMapper below
    // depend on it, so it must come before them.
    this.provideDatabaseProvider = DoubleCheck.provider(ProvideDatabaseFactory.create(dataModuleParam, provideContextProvider, provideSubscriptionsProvider, provideMeterMapperProvider, provideSubscriptionProvider));
    // Localizer needs only the SessionCache, so it could sit anywhere after that assignment.
    this.provideRouterProvider = DoubleCheck.provider(ProvideRouterFactory.create(dataModuleParam, timerProvider));
    this.subscriptionRulesProvider = DoubleCheck.provider(ClockFactory.create(coreModuleParam));
    // GatewayApi takes the same UserRepository and SensorRepository providers as the UserApi, plus
    // the UserApi itself.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(dataModuleParam, provideContextProvider, provideSubscriptionsProvider, provideSubscriptionProvider, provideDatabaseProvider));
    // SensorTagRepository needs Context and UserRepository, both assigned above.
    this.provideIndexProvider = DoubleCheck.provider(ProvideIndexFactory.create(dataModuleParam, provideContextProvider, provideSubscriptionsProvider));
    this.threadPoolProvider = DoubleCheck.provider(ThreadPoolFactory.create(coreModule2Param));
    // SensorFieldMapper needs SubscriptionRules and the UserApi, both assigned above.
    this.trackerProvider = DoubleCheck.provider(TrackerFactory.create(dataModuleParam, subscriptionRulesProvider, provideDatabaseProvider));
    // SensorSelection depends only on Context, so its place as the last assignment has no ordering
    // constraint.
    this.provideStorageProvider = DoubleCheck.provider(ProvideStorageFactory.create(dataModuleParam, provideContextProvider));
  }

  /**
   * Entry point for creating the component. appModule must be set on the returned Builder before
   * build() is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create overload rejects a null module with a NullPointerException and returns a brand-new
   * subcomponent. Presenters memoized in one subcomponent are never shared with another one
   * created by a later call, even for the same screens.
   */
  @Override
  public EditSensorInjector create(ServiceModule2 editSensorModule) {
    Preconditions.checkNotNull(editSensorModule);
    return new EditSensorComponentImpl(editSensorModule);
  }

  @Override
  public LoginWithSsoInjector create(StorageModule loginWithSsoModule) {
    Preconditions.checkNotNull(loginWithSsoModule);
    return new LoginWithSsoComponentImpl(loginWithSsoModule);
  }

  @Override
  public RegistrationInjector create(AppProvidersModule registrationModule) {
    Preconditions.checkNotNull(registrationModule);
    return new RegistrationSubcomponentImpl(registrationModule);
  }

  /**
   * A FeatureModule yields SplashSubcomponentImpl, which acts as the LoginInjector for the login,
   * password-reset and splash screens.
   */
  @Override
  public LoginInjector create(FeatureModule loginModule) {
    Preconditions.checkNotNull(loginModule);
    return new SplashSubcomponentImpl(loginModule);
  }

  @Override
  public AddEndUserInjector create(DataModule addEndUserModule) {
    Preconditions.checkNotNull(addEndUserModule);
    return new AddEndUserSubcomponentImpl(addEndUserModule);
  }

  @Override
  public SearchIpInjector create(AppTasksModule searchIpModule) {
    Preconditions.checkNotNull(searchIpModule);
    return new SearchIpSubcomponentImpl(searchIpModule);
  }

  /**
   * The container subcomponent injects the same cars, devices, inverters and smart-meter fragment
   * types as the Main subcomponent, but with its own providers.
   */
  @Override
  public AddDeviceContainerInjector create(
      ServiceModule addDeviceContainerModule) {
    Preconditions.checkNotNull(addDeviceContainerModule);
    return new AddDeviceContainerSubcomponentImpl(addDeviceContainerModule);
  }

  /**
   * An AppFeaturesModule yields the add-device subcomponent, exposed through the ActivityInjector
   * interface.
   */
  @Override
  public ActivityInjector create(AppFeaturesModule addDeviceModule) {
    Preconditions.checkNotNull(addDeviceModule);
    return new AddDeviceSubcomponentImpl(addDeviceModule);
  }

  @Override
  public MainInjector create(FeatureModule2 mainModule) {
    Preconditions.checkNotNull(mainModule);
    return new MainSubcomponentImpl(mainModule);
  }

  /**
   * Collects the modules for the component. Only appModule and networkModule have setters, so
   * CoreModule, RepositoryModule and CoreModule2 are always created with their no-argument
   * constructors in build().
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private CoreModule coreModule;

    private RepositoryModule dataModule;

    private CoreModule2 coreModule2;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException, so a null module never reaches build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException if appModule was never set, since the Application, Context and
     * SecureStorage come from it and have no default. The other modules fall back to new
     * instances. A second build() call creates an independent component but reuses the modules the
     * first call stored in these fields.
     */
    public ComponentFactory build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      if (dataModule == null) {
        this.dataModule = new RepositoryModule();
      }
      if (coreModule2 == null) {
        this.coreModule2 = new CoreModule2();
      }
      return new AppComponentImpl(appModule, networkModule, coreModule, dataModule, coreModule2);
    }

    /**
     * Overrides the NetworkModule that build() would otherwise create. It may be called before or
     * after appModule, because build() reads both fields only at the end.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }

  /**
   * Serves the registration flow. The activity gets a ScreenContract presenter and the fragment a
   * RegistrationPresenter, each memoized for this subcomponent instance.
   */
  private final class RegistrationSubcomponentImpl implements RegistrationInjector {
    private Provider<ScreenContract> provideServiceProvider;

    private Provider<RegistrationPresenter> registrationPresenterProvider;

    private RegistrationSubcomponentImpl(AppProvidersModule registrationModule) {

      initialize(registrationModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppProvidersModule registrationModule) {
      // The activity presenter needs only the Application and SettingsStore. The fragment
      // presenter also gets the api.remote.UserRepository.
      this.provideServiceProvider = DoubleCheck.provider(ProvideCacheFactory.create(registrationModule, provideApplicationProvider, provideSettingsStoreProvider));
      this.registrationPresenterProvider = DoubleCheck.provider(ProvideStoreFactory.create(registrationModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
    }

    /**
     * Every RegistrationFragment injected through this subcomponent receives the same
     * RegistrationPresenter instance, because its provider is a DoubleCheck.
     */
    private RegistrationFragment injectRegistrationHelper(RegistrationFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, registrationPresenterProvider.get());
      return instance;
    }

    /**
     * Activities receive a presenter and the app-wide FragmentNavigator, while fragments here
     * receive only a presenter.
     */
    private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideServiceProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    @Override
    public void inject(RegistrationActivity registrationActivity) {
      injectRegistrationActivity(registrationActivity);
    }

    @Override
    public void inject(RegistrationFragment registrationHelper) {
      injectRegistrationHelper(registrationHelper);
    }
  }

  /**
   * One subcomponent covers LoginActivity, SplashActivity and the login, forgot-password and
   * reset-password fragments, each with its own memoized presenter. The login, forgot-password and
   * splash presenters receive the api.remote.UserRepository. The rest get only the Application and
   * SettingsStore.
   */
  private final class SplashSubcomponentImpl implements LoginInjector {
    private Provider<DeviceView> provideServiceProvider2;

    private Provider<LoginPresenter> provideRepositoryProvider;

    private Provider<ForgotPasswordPresenter> provideProvider;

    private Provider<ResetPasswordPresenter> provideStoreProvider2;

    private Provider<SplashPresenter> provideServiceProvider;

    private Provider<OnboardingPresenter> provideProvider2;

    private SplashSubcomponentImpl(FeatureModule loginModule) {

      initialize(loginModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FeatureModule loginModule) {
      // DeviceView presenter for LoginActivity, built without any repository.
      this.provideServiceProvider2 = DoubleCheck.provider(ProvideDeviceViewFactory.create(loginModule, provideApplicationProvider, provideSettingsStoreProvider));
      this.provideRepositoryProvider = DoubleCheck.provider(ConfigFactory.create(loginModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
      this.provideProvider = DoubleCheck.provider(ProvideSyncAgentFactory.create(loginModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
      this.provideStoreProvider2 = DoubleCheck.provider(StorageFactory.create(loginModule, provideApplicationProvider, provideSettingsStoreProvider));
      this.provideServiceProvider = DoubleCheck.provider(CacheFactory.create(loginModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
      this.provideProvider2 = DoubleCheck.provider(LoggerFactory.create(loginModule, provideApplicationProvider, provideSettingsStoreProvider));
    }

    /**
     * The forgot-password fragment gets the presenter from provideProvider, the one wired with the
     * api.remote.UserRepository.
     */
    private ForgotPasswordFragment injectLoginHelper(ForgotPasswordFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideProvider.get());
      return instance;
    }

    /**
     * LoginActivity gets the DeviceView presenter and the shared FragmentNavigator.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideServiceProvider2.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    /**
     * LoginFragment receives the LoginPresenter held in provideRepositoryProvider.
     */
    private LoginFragment injectSplashHelper(LoginFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideRepositoryProvider.get());
      return instance;
    }

    /**
     * ResetPasswordFragment receives the ResetPasswordPresenter, which has no repository
     * dependency.
     */
    private ResetPasswordFragment injectSplashHelper2(ResetPasswordFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideStoreProvider2.get());
      return instance;
    }

    /**
     * SplashActivity receives the SplashPresenter and the shared FragmentNavigator.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideServiceProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    /**
     * The public inject overloads only delegate to the private helpers. The helpers return the
     * instance, but these callers discard it.
     */
    @Override
    public void inject(LoginFragment splashHelper) {
      injectSplashHelper(splashHelper);
    }

    @Override
    public void inject(ResetPasswordFragment splashHelper) {
      injectSplashHelper2(splashHelper);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(ForgotPasswordFragment loginHelper) {
      injectLoginHelper(loginHelper);
    }
  }

  /**
   * Largest subcomponent: MainActivity plus the dashboard, end-user, filter, device, tariff,
   * settings, notes, status and car fragments. Its providers are split between initialize and
   * initialize2, both run by the constructor. Each provider combines the shared Application and
   * SettingsStore with whichever data providers its screen needs.
   */
  private final class MainSubcomponentImpl implements MainInjector {
    private Provider<SettingsView> provideServiceProvider;

    private Provider<DashboardActions> provideProvider;

    private Provider<EndUserPresenter> provideNetworkProvider;

    private Provider<FilterPresenter> provideJobProvider;

    private Provider<CompanyFilterActions> provideTokenProvider;

    private Provider<EndUserDetailsPresenter> provideProvider2;

    private Provider<DevicesPresenter> provideProvider3;

    private Provider<InvertersPresenter> provideProvider4;

    private Provider<InstallationPresenter> provideStoreProvider;

    private Provider<SmartMeterPresenter> providePresenterProvider;

    private Provider<EndUserProfilePresenter> provideNetworkProvider2;

    private Provider<DashboardPresenter> providesProvider;

    private Provider<GeneralSettingsPresenter> providesNotifierProvider;

    private Provider<NotificationSettingsPresenter> provideFactoryProvider2;

    private Provider<ChangeGatewayPresenter> provideProvider5;

    private Provider<DeviceFeaturePresenter> providePresenterProvider2;

    private Provider<WidgetFeature> providesProvider2;

    private Provider<NotesPresenter> providePresenterProvider3;

    private Provider<MaintenanceView> provideStoreProvider2;

    /**
     * app.settings.TariffPresenter, a different type from the app.tariff.TariffPresenter held by
     * providePresenterProvider5. TariffSettingsFragment gets this one, and DynamicTariffFragment
     * gets the other.
     */
    private Provider<app.settings.TariffPresenter> tariffSettingsPresenterProvider;

    private Provider<ConsumptionFeature> providePresenterProvider4;

    private Provider<TariffSettingsView> provideReportProvider;

    private Provider<TariffPresenter> providePresenterProvider5;

    private Provider<CarsActions> provideTypeProvider;

    private Provider<VelviViaPresenterContract> provideFactoryProvider3;

    /**
     * Both halves must run before any inject call. Providers in initialize2 reference only
     * top-level fields, not those set in initialize, so the order between the two calls does not
     * matter.
     */
    private MainSubcomponentImpl(FeatureModule2 mainModule) {

      initialize(mainModule);
      initialize2(mainModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FeatureModule2 mainModule) {
      this.provideServiceProvider = DoubleCheck.provider(CreatePlantFeatureFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
      // The dashboard-actions presenter is one of the few that also receive the PreferenceStore.
      this.provideProvider = DoubleCheck.provider(SessionFactory2.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider, provideConfigProvider));
      // The end-user presenter takes both the PreferenceStore and the Localizer, in addition to
      // the UserApi and api.remote.UserRepository.
      this.provideNetworkProvider = DoubleCheck.provider(ProvideJobFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider, provideDatabaseProvider, provideConfigProvider, provideRouterProvider));
      this.provideJobProvider = DoubleCheck.provider(CreateProfileFeatureFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideConfigProvider, apiCacheManagerProvider));
      this.provideTokenProvider = DoubleCheck.provider(ProvideAuthFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider, provideConfigProvider));
      this.provideProvider2 = DoubleCheck.provider(WorkerFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, apiCacheManagerProvider, subscriptionRulesProvider));
      // The devices presenter is the only one in this subcomponent given the SensorTagRepository.
      // It takes eight providers, from UserApi and GatewayApi through SubscriptionRules.
      this.provideProvider3 = DoubleCheck.provider(ProvideServiceFactory1.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, contextProvider, provideRouterProvider, provideIndexProvider, apiCacheManagerProvider, subscriptionRulesProvider));
      // The inverters presenter takes the same inputs as the devices presenter minus
      // SensorTagRepository and SubscriptionRules.
      this.provideProvider4 = DoubleCheck.provider(ProvideClientFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, contextProvider, provideRouterProvider, apiCacheManagerProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final FeatureModule2 mainModule) {
      this.provideStoreProvider = DoubleCheck.provider(ProvideSessionFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, apiCacheManagerProvider));
      // The smart-meter presenter takes the same seven providers as the inverters presenter.
      this.providePresenterProvider = DoubleCheck.provider(ProvideSchedulerFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, contextProvider, provideRouterProvider, apiCacheManagerProvider));
      this.provideNetworkProvider2 = DoubleCheck.provider(ProvideNotifierFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, apiCacheManagerProvider));
      this.providesProvider = DoubleCheck.provider(AnalyticsFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, contextProvider));
      this.providesNotifierProvider = DoubleCheck.provider(CreateWeatherFeatureFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
      this.provideFactoryProvider2 = DoubleCheck.provider(ParserFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, subscriptionRulesProvider));
      this.provideProvider5 = DoubleCheck.provider(CreateBatteryFeatureFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
      this.providePresenterProvider2 = DoubleCheck.provider(ProvideDeviceFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
      this.providesProvider2 = DoubleCheck.provider(DispatcherFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
      this.providePresenterProvider3 = DoubleCheck.provider(NetworkFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
      this.provideStoreProvider2 = DoubleCheck.provider(ProvideSyncFactory2.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
      this.tariffSettingsPresenterProvider = DoubleCheck.provider(MapperFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
      this.providePresenterProvider4 = DoubleCheck.provider(ValidatorFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
      this.provideReportProvider = DoubleCheck.provider(ProvideReportFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
      this.providePresenterProvider5 = DoubleCheck.provider(SaFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
      // The cars presenter is built from GatewayApi, api.remote.UserRepository, UserApi and
      // SubscriptionRules, with the same argument order as the container subcomponent's cars
      // presenter.
      this.provideTypeProvider = DoubleCheck.provider(SyncFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, apiCacheManagerProvider, provideDatabaseProvider, subscriptionRulesProvider));
      this.provideFactoryProvider3 = DoubleCheck.provider(CreateExportFeatureFactory.create(mainModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, subscriptionRulesProvider));
    }

    /**
     * CompanyFilterFragment receives the CompanyFilterActions presenter from provideTokenProvider.
     */
    private CompanyFilterFragment injectMainHelper(CompanyFilterFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideTokenProvider.get());
      return instance;
    }

    /**
     * CarsFragment receives the CarsActions from this subcomponent's own provider, not the one in
     * the container subcomponent.
     */
    private CarsFragment injectCarsFragment(CarsFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideTypeProvider.get());
      return instance;
    }

    private SupportFragment injectSupportFragment(SupportFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providesProvider2.get());
      return instance;
    }

    private CloudStatusFragment injectCloudStatusFragment(CloudStatusFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideStoreProvider2.get());
      return instance;
    }

    private DoubleTariffFragment injectDoubleTariffFragment(DoubleTariffFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideReportProvider.get());
      return instance;
    }

    private DynamicTariffFragment injectDynamicTariffFragment(DynamicTariffFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providePresenterProvider5.get());
      return instance;
    }

    private EndUserProfileFragment injectEndUserProfileFragment(EndUserProfileFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideNetworkProvider2.get());
      return instance;
    }

    private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providesProvider.get());
      return instance;
    }

    private EndUserDetailsFragment injectEndUserDetailsFragment(EndUserDetailsFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideProvider2.get());
      return instance;
    }

    private DevicesFragment injectDevicesFragment(DevicesFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideProvider3.get());
      return instance;
    }

    private InvertersFragment injectInvertersFragment(InvertersFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideProvider4.get());
      return instance;
    }

    private SmartMeterFragment injectSmartMeterFragment(SmartMeterFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }

    private EndUserFragment injectEndUserFragment(EndUserFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideNetworkProvider.get());
      return instance;
    }

    private VelviViaFragment injectVelviViaFragment(VelviViaFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideFactoryProvider3.get());
      return instance;
    }

    private FilterFragment injectFilterFragment(FilterFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideJobProvider.get());
      return instance;
    }

    /**
     * Besides its presenter, ChangeGatewayFragment gets the app-wide AlertDialogHelper through its
     * own members injector. It and MainActivity are the only targets here with a member beyond the
     * base injectors.
     */
    private ChangeGatewayFragment injectChangeGatewayFragment(ChangeGatewayFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideProvider5.get());
      ChangeGatewayInjector.injectDialogs(instance, threadPoolProvider.get());
      return instance;
    }

    private GeneralSettingsFragment injectGeneralSettingsFragment(GeneralSettingsFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providesNotifierProvider.get());
      return instance;
    }

    /**
     * MainActivity also receives the api.remote.UserRepository directly. Because that provider is
     * memoized at the top level, this is the same instance the presenter factories obtain from it.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideServiceProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      MainActivityMembersInjector.injectUserSession(instance, apiCacheManagerProvider.get());
      return instance;
    }

    private MainFragment injectMainFragment(MainFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideProvider.get());
      return instance;
    }

    private NotesFragment injectNotesFragment(NotesFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providePresenterProvider3.get());
      return instance;
    }

    private NotificationSettingsFragment injectNotificationSettingsFragment(NotificationSettingsFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideFactoryProvider2.get());
      return instance;
    }

    private EnergyFragment injectEnergyFragment(EnergyFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providePresenterProvider4.get());
      return instance;
    }

    private TariffSettingsFragment injectTariffSettingsFragment(TariffSettingsFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, tariffSettingsPresenterProvider.get());
      return instance;
    }

    private StatusFragment injectStatusFragment(StatusFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providePresenterProvider2.get());
      return instance;
    }

    /**
     * VersionsFragment receives the InstallationPresenter held in provideStoreProvider.
     */
    private VersionsFragment injectInstallationFragment(VersionsFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideStoreProvider.get());
      return instance;
    }

    /**
     * The cars, inverters, smart-meter and devices overloads use this subcomponent's providers. A
     * fragment of the same class injected through the container subcomponent gets a different
     * presenter instance.
     */
    @Override
    public void inject(CarsFragment carsFragment) {
      injectCarsFragment(carsFragment);
    }

    @Override
    public void inject(InvertersFragment invertersFragment) {
      injectInvertersFragment(invertersFragment);
    }

    @Override
    public void inject(SmartMeterFragment smartMeterFragment) {
      injectSmartMeterFragment(smartMeterFragment);
    }

    @Override
    public void inject(DevicesFragment devicesFragment) {
      injectDevicesFragment(devicesFragment);
    }

    @Override
    public void inject(DoubleTariffFragment doubleTariffFragment) {
      injectDoubleTariffFragment(doubleTariffFragment);
    }

    /**
     * No memoized provider is used here. Each call builds a new SingleTariffPresenterImpl from the
     * current Application, SettingsStore and UserApi, so two injected SingleTariffFragments
     * receive two distinct presenters.
     */
    @Override
    public void inject(app.singletariff.SingleTariffFragment singleTariffFragment) {
      BaseFragmentMembersInjector.injectPresenter(singleTariffFragment, new app.singletariff.SingleTariffPresenterImpl(
          provideApplicationProvider.get(), provideSettingsStoreProvider.get(), provideDatabaseProvider.get()));
    }

    @Override
    public void inject(VersionsFragment installationFragment) {
      injectInstallationFragment(installationFragment);
    }

    // ErrorFragment has no members to inject.
    @Override
    public void inject(ErrorFragment errorFragment) {
    }

    @Override
    public void inject(EnergyFragment energyFragment) {
      injectEnergyFragment(energyFragment);
    }

    @Override
    public void inject(FilterFragment filterFragment) {
      injectFilterFragment(filterFragment);
    }

    @Override
    public void inject(EndUserFragment endUserFragment) {
      injectEndUserFragment(endUserFragment);
    }

    @Override
    public void inject(EndUserProfileFragment endUserProfileFragment) {
      injectEndUserProfileFragment(endUserProfileFragment);
    }

    @Override
    public void inject(DashboardFragment dashboardFragment) {
      injectDashboardFragment(dashboardFragment);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(TariffSettingsFragment tariffSettingsFragment) {
      injectTariffSettingsFragment(tariffSettingsFragment);
    }

    @Override
    public void inject(CompanyFilterFragment mainHelper) {
      injectMainHelper(mainHelper);
    }

    @Override
    public void inject(DynamicTariffFragment dynamicTariffFragment) {
      injectDynamicTariffFragment(dynamicTariffFragment);
    }

    @Override
    public void inject(SupportFragment supportFragment) {
      injectSupportFragment(supportFragment);
    }

    @Override
    public void inject(NotificationSettingsFragment notificationSettingsFragment) {
      injectNotificationSettingsFragment(notificationSettingsFragment);
    }

    @Override
    public void inject(EndUserDetailsFragment endUserDetailsFragment) {
      injectEndUserDetailsFragment(endUserDetailsFragment);
    }

    @Override
    public void inject(StatusFragment statusFragment) {
      injectStatusFragment(statusFragment);
    }

    /**
     * MainInjector declares this overload under the name inject4, so callers must use that name to
     * inject a GeneralSettingsFragment.
     */
    @Override
    public void inject4(GeneralSettingsFragment generalSettingsFragment) {
      injectGeneralSettingsFragment(generalSettingsFragment);
    }

    @Override
    public void inject(VelviViaFragment velviViaFragment) {
      injectVelviViaFragment(velviViaFragment);
    }

    @Override
    public void inject(MainFragment mainFragment) {
      injectMainFragment(mainFragment);
    }

    @Override
    public void inject(NotesFragment notesFragment) {
      injectNotesFragment(notesFragment);
    }

    @Override
    public void inject(ChangeGatewayFragment changeGatewayFragment) {
      injectChangeGatewayFragment(changeGatewayFragment);
    }

    @Override
    public void inject(CloudStatusFragment cloudStatusFragment) {
      injectCloudStatusFragment(cloudStatusFragment);
    }
  }

  /**
   * Serves the add-end-user activity and its create-end-user fragment. The activity's
   * CompanyPresenter also gets the api.remote.UserRepository, while the fragment's
   * EndUserCreatePresenter does not.
   */
  private final class AddEndUserSubcomponentImpl implements AddEndUserInjector {
    private Provider<CompanyPresenter> provideServiceProvider;

    private Provider<EndUserCreatePresenter> provideRepositoryProvider;

    private AddEndUserSubcomponentImpl(DataModule addEndUserModule) {

      initialize(addEndUserModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DataModule addEndUserModule) {
      this.provideServiceProvider = DoubleCheck.provider(RepositoryFactory2.create(addEndUserModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, apiCacheManagerProvider));
      this.provideRepositoryProvider = DoubleCheck.provider(ObserverFactory.create(addEndUserModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
    }

    /**
     * The activity gets the CompanyPresenter together with the shared FragmentNavigator.
     */
    private AddEndUserActivity injectAddEndUserActivity(AddEndUserActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideServiceProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    private CreateEndUserFragment injectAddEndUserHelper(CreateEndUserFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(AddEndUserActivity addEndUserActivity) {
      injectAddEndUserActivity(addEndUserActivity);
    }

    @Override
    public void inject(CreateEndUserFragment addEndUserHelper) {
      injectAddEndUserHelper(addEndUserHelper);
    }
  }

  /**
   * Reuses the devices, inverters, smart-meter and cars presenter types from the Main subcomponent
   * but with its own factories and providers. A fragment injected here therefore never shares a
   * presenter with one injected by Main. The container activity itself gets an ErrorHandler as its
   * presenter.
   */
  private final class AddDeviceContainerSubcomponentImpl implements AddDeviceContainerInjector {
    private Provider<ErrorHandler> provideJobProvider;

    private Provider<DevicesPresenter> provideNetworkProvider;

    private Provider<InvertersPresenter> provideNetworkProvider2;

    private Provider<SmartMeterPresenter> providePresenterProvider;

    private Provider<CarsActions> providePresenterProvider2;

    private AddDeviceContainerSubcomponentImpl(ServiceModule addDeviceContainerModule) {

      initialize(addDeviceContainerModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ServiceModule addDeviceContainerModule) {
      this.provideJobProvider = DoubleCheck.provider(ServiceFactory.create(addDeviceContainerModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider));
      // Takes the same eight providers in the same order as the Main devices presenter, including
      // SensorTagRepository and SubscriptionRules.
      this.provideNetworkProvider = DoubleCheck.provider(JobFactory.create(addDeviceContainerModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, contextProvider, provideRouterProvider, provideIndexProvider, apiCacheManagerProvider, subscriptionRulesProvider));
      this.provideNetworkProvider2 = DoubleCheck.provider(ProvideRepositoryFactory.create(addDeviceContainerModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, contextProvider, provideRouterProvider, apiCacheManagerProvider));
      this.providePresenterProvider = DoubleCheck.provider(ProvideSyncFactory.create(addDeviceContainerModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, contextProvider, provideRouterProvider, apiCacheManagerProvider));
      this.providePresenterProvider2 = DoubleCheck.provider(SyncServiceFactory.create(addDeviceContainerModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, apiCacheManagerProvider, provideDatabaseProvider, subscriptionRulesProvider));
    }

    /**
     * The container activity is the only target here that also receives the shared
     * FragmentNavigator.
     */
    private AddDeviceContainerActivity injectAddDeviceContainerActivity(
        AddDeviceContainerActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideJobProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    private CarsFragment injectCarsFragment(CarsFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providePresenterProvider2.get());
      return instance;
    }

    private DevicesFragment injectDevicesFragment(DevicesFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideNetworkProvider.get());
      return instance;
    }

    private InvertersFragment injectInvertersFragment(InvertersFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideNetworkProvider2.get());
      return instance;
    }

    private SmartMeterFragment injectSmartMeterFragment(SmartMeterFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(CarsFragment carsFragment) {
      injectCarsFragment(carsFragment);
    }

    @Override
    public void inject(InvertersFragment invertersFragment) {
      injectInvertersFragment(invertersFragment);
    }

    @Override
    public void inject(SmartMeterFragment smartMeterFragment) {
      injectSmartMeterFragment(smartMeterFragment);
    }

    @Override
    public void inject(DevicesFragment devicesFragment) {
      injectDevicesFragment(devicesFragment);
    }

    @Override
    public void inject(AddDeviceContainerActivity addDeviceContainerActivity) {
      injectAddDeviceContainerActivity(addDeviceContainerActivity);
    }
  }

  /**
   * Covers the add-device screens and TagActivity: device type, sensor, inverter, smart meter,
   * search and car screens. SensorSelection is used by no other subcomponent, and
   * SensorFieldMapper only by this one and the edit-sensor subcomponent.
   */
  private final class AddDeviceSubcomponentImpl implements ActivityInjector {
    private Provider<DeviceTypePresenter> provideServiceProvider;

    private Provider<AddSensorPresenter> provideServiceProvider2;

    private Provider<SearchPresenter> provideProvider;

    private Provider<AddInverterPresenter> provideLoaderProvider;

    /**
     * app.adddevice2.SmartMeterPresenter, a different type from smartmeter.SmartMeterPresenter,
     * and it serves app.adddevice2.SmartMeterFragment only.
     */
    private Provider<app.adddevice2.SmartMeterPresenter> provideAuthProvider;

    private Provider<SensorPresenter> provideStoreProvider;

    /**
     * report.ReportFeature, which becomes TagActivity's presenter.
     */
    private Provider<report.ReportFeature> provideStoreProvider2;

    private Provider<AddCarPresenter> provideHttpProvider;

    private Provider<CarLoginPresenter> provideLoaderProvider2;

    private Provider<CreateCarPresenter> providePresenterProvider;

    /**
     * initialize2 only reads top-level fields, so the two halves could run in either order, but
     * both must finish before any inject call.
     */
    private AddDeviceSubcomponentImpl(AppFeaturesModule addDeviceModule) {

      initialize(addDeviceModule);
      initialize2(addDeviceModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppFeaturesModule addDeviceModule) {
      this.provideServiceProvider = DoubleCheck.provider(ProvideSearchFeatureFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, trackerProvider, provideDatabaseProvider));
      // The sensor presenter takes the broadest inputs in this subcomponent: nine providers,
      // including SensorTagRepository, SensorSelection and the api.remote.UserRepository.
      this.provideServiceProvider2 = DoubleCheck.provider(ProvideSyncFeatureFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, trackerProvider, provideDatabaseProvider, provideRouterProvider, provideIndexProvider, provideStorageProvider, apiCacheManagerProvider));
      // The search presenter needs only SensorSelection beyond the shared Application and
      // SettingsStore.
      this.provideProvider = DoubleCheck.provider(ChannelFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, provideStorageProvider));
      // The inverter and adddevice2 smart-meter presenters take the same eight providers, though
      // their argument order differs from the sensor presenter's.
      this.provideLoaderProvider = DoubleCheck.provider(ProvideMediaFeatureFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, trackerProvider, provideDatabaseProvider, provideIndexProvider, provideRouterProvider, provideStorageProvider));
      this.provideAuthProvider = DoubleCheck.provider(ProvideStorageFeatureFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, trackerProvider, provideDatabaseProvider, provideIndexProvider, provideRouterProvider, provideStorageProvider));
      this.provideStoreProvider = DoubleCheck.provider(ProvideUploadFeatureFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, provideRouterProvider, subscriptionRulesProvider, provideDatabaseProvider));
      this.provideStoreProvider2 = DoubleCheck.provider(ExecutorFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, provideIndexProvider, provideDatabaseProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final AppFeaturesModule addDeviceModule) {
      this.provideHttpProvider = DoubleCheck.provider(ProvideHttpFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, subscriptionRulesProvider, contextProvider));
      this.provideLoaderProvider2 = DoubleCheck.provider(ProvideLoaderFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, provideDatabaseProvider));
      this.providePresenterProvider = DoubleCheck.provider(SchedulerFactory.create(addDeviceModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, provideDatabaseProvider));
    }

    private AddCarFragment injectAddCarFragment(AddCarFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideHttpProvider.get());
      return instance;
    }

    private CarLoginFragment injectCarLoginFragment(CarLoginFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideLoaderProvider2.get());
      return instance;
    }

    private AddDeviceActivity injectAddDeviceActivity(AddDeviceActivity instance) {
      // AddDeviceActivity receives the DeviceTypePresenter from provideServiceProvider.
      BaseActivityMembersInjector.injectPresenter(instance, provideServiceProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    private AddDeviceFragment injectAddDeviceFragment(AddDeviceFragment instance) {
      // AddDeviceFragment receives the AddSensorPresenter from provideServiceProvider2.
      BaseFragmentMembersInjector.injectPresenter(instance, provideServiceProvider2.get());
      return instance;
    }

    private AddInverterFragment injectAddInverterFragment(AddInverterFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideLoaderProvider.get());
      return instance;
    }

    private app.adddevice2.SmartMeterFragment injectSmartMeterFragment(
        app.adddevice2.SmartMeterFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideAuthProvider.get());
      return instance;
    }

    /**
     * DeviceTypeFragment receives the SensorPresenter held in provideStoreProvider, not the
     * DeviceTypePresenter, which goes to AddDeviceActivity.
     */
    private DeviceTypeFragment injectDeviceTypeFragment(DeviceTypeFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideStoreProvider.get());
      return instance;
    }

    private DeviceSearchFragment injectDeviceSearchFragment(DeviceSearchFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideProvider.get());
      return instance;
    }

    private SelectCarFragment injectSelectCarFragment(SelectCarFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }

    /**
     * TagActivity receives the ReportFeature presenter and the shared FragmentNavigator.
     */
    private TagActivity injectTagActivity(TagActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideStoreProvider2.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    @Override
    public void inject(TagActivity tagActivity) {
      injectTagActivity(tagActivity);
    }

    @Override
    public void inject(DeviceTypeFragment deviceTypeFragment) {
      injectDeviceTypeFragment(deviceTypeFragment);
    }

    @Override
    public void inject(AddDeviceActivity addDeviceActivity) {
      injectAddDeviceActivity(addDeviceActivity);
    }

    @Override
    public void inject(SelectCarFragment selectCarFragment) {
      injectSelectCarFragment(selectCarFragment);
    }

    @Override
    public void inject(AddCarFragment addCarFragment) {
      injectAddCarFragment(addCarFragment);
    }

    @Override
    public void inject(AddDeviceFragment addDeviceFragment) {
      injectAddDeviceFragment(addDeviceFragment);
    }

    @Override
    public void inject(app.adddevice2.SmartMeterFragment smartMeterFragment) {
      injectSmartMeterFragment(smartMeterFragment);
    }

    @Override
    public void inject(AddInverterFragment addInverterFragment) {
      injectAddInverterFragment(addInverterFragment);
    }

    @Override
    public void inject(DeviceSearchFragment deviceSearchFragment) {
      injectDeviceSearchFragment(deviceSearchFragment);
    }

    @Override
    public void inject(CarLoginFragment carLoginFragment) {
      injectCarLoginFragment(carLoginFragment);
    }
  }

  /**
   * Serves EditSensorActivity and SwitchingTimesActivity. The edit presenter takes nine data
   * providers, while the switching-times presenter needs only the SensorFieldMapper besides the
   * Application and SettingsStore.
   */
  private final class EditSensorComponentImpl implements EditSensorInjector {
    private Provider<AddDeviceView> provideServiceProvider;

    private Provider<ControlView> provideProvider;

    private EditSensorComponentImpl(ServiceModule2 editSensorModule) {

      initialize(editSensorModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ServiceModule2 editSensorModule) {
      this.provideServiceProvider = DoubleCheck.provider(ServicesFactory.create(editSensorModule, provideApplicationProvider, provideSettingsStoreProvider, provideDatabaseProvider, trackerProvider, contextProvider, provideRouterProvider, provideIndexProvider, apiCacheManagerProvider, subscriptionRulesProvider));
      this.provideProvider = DoubleCheck.provider(ClientFactory.create(editSensorModule, provideApplicationProvider, provideSettingsStoreProvider, trackerProvider));
    }

    private EditSensorActivity injectEditSensorActivity(EditSensorActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideServiceProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    /**
     * SwitchingTimesActivity gets the ControlView presenter and the same shared FragmentNavigator
     * as every other activity.
     */
    private SwitchingTimesActivity injectSwitchingTimesActivity(SwitchingTimesActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    @Override
    public void inject(EditSensorActivity editSensorActivity) {
      injectEditSensorActivity(editSensorActivity);
    }

    @Override
    public void inject(SwitchingTimesActivity switchingTimesActivity) {
      injectSwitchingTimesActivity(switchingTimesActivity);
    }
  }

  /**
   * Single-screen subcomponent: SearchIpActivity gets a ScanPresenter built from GatewayApi and
   * UserApi plus the shared Application and SettingsStore.
   */
  private final class SearchIpSubcomponentImpl implements SearchIpInjector {
    private Provider<ScanPresenter> scanPresenterProvider;

    private SearchIpSubcomponentImpl(AppTasksModule searchIpModule) {

      initialize(searchIpModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppTasksModule searchIpModule) {
      this.scanPresenterProvider = DoubleCheck.provider(ProvideTaskFactory.create(searchIpModule, provideApplicationProvider, provideSettingsStoreProvider, contextProvider, provideDatabaseProvider));
    }

    private SearchIpActivity injectSearchIpActivity(SearchIpActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, scanPresenterProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    @Override
    public void inject(SearchIpActivity searchIpActivity) {
      injectSearchIpActivity(searchIpActivity);
    }
  }

  /**
   * The SSO activity receives a DeviceView presenter built without the api.remote.UserRepository,
   * while the web-view fragment's SsoView presenter gets it.
   */
  private final class LoginWithSsoComponentImpl implements LoginWithSsoInjector {
    private Provider<DeviceView> provideServiceProvider;

    private Provider<SsoView> provideServiceProvider2;

    private LoginWithSsoComponentImpl(StorageModule loginWithSsoModule) {

      initialize(loginWithSsoModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StorageModule loginWithSsoModule) {
      // This DeviceView provider is separate from the one in the login subcomponent, so
      // LoginActivity and LoginWithSsoActivity never share a presenter instance.
      this.provideServiceProvider = DoubleCheck.provider(SerializerFactory.create(loginWithSsoModule, provideApplicationProvider, provideSettingsStoreProvider));
      this.provideServiceProvider2 = DoubleCheck.provider(EncoderFactory.create(loginWithSsoModule, provideApplicationProvider, provideSettingsStoreProvider, apiCacheManagerProvider));
    }

    private LoginWithSsoActivity injectLoginWithSsoActivity(LoginWithSsoActivity instance) {
      BaseActivityMembersInjector.injectPresenter(instance, provideServiceProvider.get());
      BaseActivityMembersInjector.injectFragmentNavigator(instance, queueProvider2.get());
      return instance;
    }

    private SsoWebViewFragment injectSsoHelper(SsoWebViewFragment instance) {
      BaseFragmentMembersInjector.injectPresenter(instance, provideServiceProvider2.get());
      return instance;
    }

    @Override
    public void inject(SsoWebViewFragment ssoHelper) {
      injectSsoHelper(ssoHelper);
    }

    @Override
    public void inject(LoginWithSsoActivity loginWithSsoActivity) {
      injectLoginWithSsoActivity(loginWithSsoActivity);
    }
  }
}
