/*
 * Builds the root component once in onCreate and derives from it one feature component per flow.
 * Each feature component is created lazily on first request and cached in a field until a release
 * method or the Injector drops it. Screens reach these components through the getters, several of
 * which are aliases for the same instance, or through the shared Injector, which routes each
 * screen type to its flow's component. The activities that open a flow clear their component
 * before injecting, so each opening gets fresh state that its fragments then share. Every getter
 * relies on rootComponent, so all of them work only after onCreate.
 */
package com.fenlerel.fenlerel;

import android.app.Application;

import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.addenduser.AddEndUserActivity;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.SwitchingTimesActivity;
import com.fenlerel.fenlerel.ui.login.loginwithsso.LoginWithSsoActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.searchip.SearchIpActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import adddevice.AddDeviceFragment;
import app.adddevice.AddInverterFragment;
import app.car.login.CarLoginFragment;
import app.di.ActivityInjector;
import app.di.AddDeviceContainerInjector;
import app.di.AddEndUserInjector;
import app.di.AppComponentImpl;
import app.di.ComponentFactory;
import app.di.EditSensorInjector;
import app.di.LoginInjector;
import app.di.LoginWithSsoInjector;
import app.di.MainInjector;
import app.di.RegistrationInjector;
import app.di.SearchIpInjector;
import app.di2.AppFeaturesModule;
import app.di2.AppModule;
import app.di2.AppProvidersModule;
import app.di2.AppTasksModule;
import app.di2.DataModule;
import app.di2.FeatureModule;
import app.di2.FeatureModule2;
import app.di2.ServiceModule;
import app.di2.ServiceModule2;
import app.di2.StorageModule;
import app.devicetype2.DeviceTypeFragment;
import app.enduser.EndUserProfileFragment;
import app.enduser2.EndUserFragment;
import app.filter.FilterFragment;
import app.notifications.NotificationSettingsFragment;
import app.settings.TariffSettingsFragment;
import app.tariff.DynamicTariffFragment;
import app.dialog.timeblock.DoubleTariffFragment;
import cloudstatus.CloudStatusFragment;
import companyfilter.CompanyFilterFragment;
import error.ErrorFragment;
import notes.NotesFragment;
import ui.registration.RegistrationFragment;
import valvotec.ChangeGatewayFragment;
import velvivia.VelviViaFragment;

/**
 * The application: holds the environment the clients and web links are built for, creates the
 * root component once and hands out the screen components its activities and fragments inject
 * from.
 */
public class FenleRelApp extends Application {

    // "DEV_SERVER" selects the development backend (ApiSelector, DashboardUrls); anything else
    // the production one.
    public static String environment = System.getProperty("fenlerel.environment", "PROD_SERVER");
    /**
     * Read once at class load; without its own property it copies environment's value, so
     * assigning environment later does not change it.
     */
    public static String serverEnvironment = System.getProperty("fenlerel.server.environment", environment);
    // Web dashboard of the SOLAR flavour; DashboardUrls appends "dashboard-app-v2/...".
    public static String webBaseUrl = System.getProperty("fenlerel.web.base.url", "https://portal.backend.example/");
    // Web base the tariff providers' OAuth flow returns to (BASE_URL + "/users/" + id).
    public static String BASE_URL = System.getProperty("fenlerel.base.url", "https://portal.backend.example");

    /**
     * Set in onCreate; every lazy getter calls create on it, so calling one earlier throws
     * NullPointerException.
     */
    private ComponentFactory rootComponent;

    /**
     * Cached per-flow components: null means not built yet or released, and the next getter call
     * builds a new one from rootComponent.
     */
    private LoginInjector loginComponent;
    private LoginWithSsoInjector ssoComponent;
    private RegistrationInjector registrationComponent;
    private MainInjector mainComponent;
    private AddEndUserInjector addEndUserComponent;
    /**
     * Assigned only in getAddDeviceComponent and never set back to null, so once built it is kept
     * for the life of the process.
     */
    private AddDeviceContainerInjector addDeviceContainerComponent;
    /**
     * Set to null each time AddDeviceActivity is injected, so every add-device flow starts with a
     * new instance.
     */
    private ActivityInjector addDeviceComponent;
    private EditSensorInjector editSensorComponent;
    private SearchIpInjector searchIpComponent;

    /**
     * One instance for the process; f, g, a, i, getAppComponent, appComponent and getComponent all
     * return it.
     */
    private final Injector screenInjector = new Injector();

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per process, with the Application itself handed to AppModule.
        rootComponent = AppComponentImpl.builder().appModule(new AppModule(this)).build();
    }

    // Login, splash, forgot and reset password.
    public LoginInjector getLoginComponent() {
        // The first call builds the component with a FeatureModule; later calls return the cached
        // one until releaseLoginComponent, so screens injected in between share it.
        if (loginComponent == null) {
            loginComponent = rootComponent.create(new FeatureModule());
        }
        return loginComponent;
    }

    /**
     * Alias that returns the same cached instance as getLoginComponent, as resetPasswordComponent
     * below also does.
     */
    public LoginInjector loginComponent() {
        return getLoginComponent();
    }

    public LoginInjector resetPasswordComponent() {
        return getLoginComponent();
    }

    public void releaseLoginComponent() {
        // Only drops the reference: screens already injected keep their objects, and the next
        // request builds a new component.
        loginComponent = null;
    }

    public LoginWithSsoInjector ssoComponent() {
        // Built with a StorageModule on first use and kept until k() clears it.
        if (ssoComponent == null) {
            ssoComponent = rootComponent.create(new StorageModule());
        }
        return ssoComponent;
    }

    public Injector f() {
        return screenInjector;
    }

    public void k() {
        ssoComponent = null;
    }

    public RegistrationInjector getRegistrationComponent() {
        // Same lazy pattern, with AppProvidersModule; releaseRegistrationComponent drops it.
        if (registrationComponent == null) {
            registrationComponent = rootComponent.create(new AppProvidersModule());
        }
        return registrationComponent;
    }

    public void releaseRegistrationComponent() {
        registrationComponent = null;
    }

    // One main component for as long as MainActivity lives.
    public MainInjector getMainComponent() {
        // Built with FeatureModule2. Injector.inject(MainActivity) does not reset it, unlike the
        // flow-opening activities, so a MainActivity injected before releaseComponent reuses the
        // old instance.
        if (mainComponent == null) {
            mainComponent = rootComponent.create(new FeatureModule2());
        }
        return mainComponent;
    }

    /**
     * This and the four aliases below all return getMainComponent(), so a screen shares the same
     * instance whichever name it calls.
     */
    public MainInjector getMainInjector() {
        return getMainComponent();
    }

    public MainInjector injector() {
        return getMainComponent();
    }

    public MainInjector installationComponent() {
        return getMainComponent();
    }

    public MainInjector getSecondaryModule() {
        return getMainComponent();
    }

    public MainInjector getComponentContainer() {
        return getMainComponent();
    }

    public void releaseComponent() {
        mainComponent = null;
    }

    public Injector g() {
        return screenInjector;
    }

    public AddDeviceContainerInjector getAddDeviceComponent() {
        // Built with ServiceModule; AddDeviceContainerActivity calls this getter directly instead
        // of going through the Injector, and getDeviceContainerComponent is an alias for it.
        if (addDeviceContainerComponent == null) {
            addDeviceContainerComponent = rootComponent.create(new ServiceModule());
        }
        return addDeviceContainerComponent;
    }

    public AddDeviceContainerInjector getDeviceContainerComponent() {
        return getAddDeviceComponent();
    }

    // Add-device flow: AddDeviceActivity, TagActivity and their fragments.
    public ActivityInjector getDeviceComponent() {
        // Built with AppFeaturesModule; getCarComponent and getTagComponent return this same
        // instance.
        if (addDeviceComponent == null) {
            addDeviceComponent = rootComponent.create(new AppFeaturesModule());
        }
        return addDeviceComponent;
    }

    public ActivityInjector getCarComponent() {
        return getDeviceComponent();
    }

    public ActivityInjector getTagComponent() {
        return getDeviceComponent();
    }

    public Injector a() {
        return screenInjector;
    }

    public EditSensorInjector getEditSensorComponent() {
        // Built lazily with ServiceModule2; only Injector.inject(EditSensorActivity) resets it.
        if (editSensorComponent == null) {
            editSensorComponent = rootComponent.create(new ServiceModule2());
        }
        return editSensorComponent;
    }

    public AddEndUserInjector getAddEndUserComponent() {
        // Built lazily with DataModule; it is reset only when AddEndUserActivity is injected.
        if (addEndUserComponent == null) {
            addEndUserComponent = rootComponent.create(new DataModule());
        }
        return addEndUserComponent;
    }

    public SearchIpInjector getSearchIpComponent() {
        // Built lazily with AppTasksModule; it is reset only when SearchIpActivity is injected
        // through a(...).
        if (searchIpComponent == null) {
            searchIpComponent = rootComponent.create(new AppTasksModule());
        }
        return searchIpComponent;
    }

    public Injector i() {
        return screenInjector;
    }

    // The screens of several components call these three names.
    public Injector getAppComponent() {
        return screenInjector;
    }

    public Injector appComponent() {
        return screenInjector;
    }

    public Injector getComponent() {
        return screenInjector;
    }

    /**
     * Passes each screen to the component that injects it. The activity that opens a flow starts
     * a fresh component for it.
     */
    public final class Injector {

        public void inject(SplashActivity activity) {
            // Splash uses the login component without resetting it, so it shares state with the
            // login screens injected since the last release.
            getLoginComponent().inject(activity);
        }

        public void inject(RegistrationFragment fragment) {
            getRegistrationComponent().inject(fragment);
        }

        public void inject(MainActivity activity) {
            // The main-flow screens from here through y(...) all resolve through getMainComponent,
            // so they share one instance.
            getMainComponent().inject(activity);
        }

        public void inject(ErrorFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(CloudStatusFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(CompanyFilterFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(EndUserProfileFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(app.singletariff.SingleTariffFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(DoubleTariffFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(TariffSettingsFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(DynamicTariffFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(FilterFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(NotesFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(VelviViaFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(NotificationSettingsFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void j(EndUserFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void y(ChangeGatewayFragment fragment) {
            getMainComponent().inject(fragment);
        }

        public void inject(AddDeviceActivity activity) {
            // Clearing first gives each AddDeviceActivity a new component. The device type, car
            // login, smart meter, add-device and add-inverter fragments injected afterwards reuse
            // it, so the activity must be injected before them, or they get the previous flow's
            // instance.
            addDeviceComponent = null;
            getDeviceComponent().inject(activity);
        }

        public void inject(DeviceTypeFragment fragment) {
            getDeviceComponent().inject(fragment);
        }

        public void inject(CarLoginFragment fragment) {
            getDeviceComponent().inject(fragment);
        }

        public void inject(app.adddevice2.SmartMeterFragment fragment) {
            getDeviceComponent().inject(fragment);
        }

        public void f(AddDeviceFragment fragment) {
            getDeviceComponent().inject(fragment);
        }

        public void h(AddInverterFragment fragment) {
            getDeviceComponent().inject(fragment);
        }

        public void inject(EditSensorActivity activity) {
            // Same reset-then-inject order. SwitchingTimesActivity does not reset, so when it is
            // injected after an EditSensorActivity it receives that activity's component.
            editSensorComponent = null;
            getEditSensorComponent().inject(activity);
        }

        public void inject(SwitchingTimesActivity activity) {
            getEditSensorComponent().inject(activity);
        }

        public void inject(AddEndUserActivity activity) {
            // Each AddEndUserActivity starts from a new DataModule component.
            addEndUserComponent = null;
            getAddEndUserComponent().inject(activity);
        }

        public void b(LoginWithSsoActivity activity) {
            // Unlike the flow-opening activities, the SSO activity keeps an existing component;
            // only k() resets it.
            ssoComponent().inject(activity);
        }

        public void a(SearchIpActivity activity) {
            // Reset before injecting, so every SearchIpActivity gets a new component.
            searchIpComponent = null;
            getSearchIpComponent().inject(activity);
        }
    }
}
