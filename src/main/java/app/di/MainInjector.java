package app.di;

import com.fenlerel.fenlerel.ui.main.MainActivity;

import app.cars.CarsFragment;
import cloudstatus.CloudStatusFragment;
import companyfilter.CompanyFilterFragment;
import dashboard2.DashboardFragment;
import app.devices.DevicesFragment;
import devicestypes.DevicesTypesFragment;
import app.enduser.EndUserProfileFragment;
import app.enduser.details.EndUserDetailsFragment;
import app.enduser2.EndUserFragment;
import velvivia.VelviViaFragment;
import error.ErrorFragment;
import app.filter.FilterFragment;
import valvotec.ChangeGatewayFragment;
import generalsettings.GeneralSettingsFragment;
import app.installation.VersionsFragment;
import app.inverters.InvertersFragment;
import app.dashboard.MainFragment;
import notes.NotesFragment;
import app.notifications.NotificationSettingsFragment;
import app.settings.TariffSettingsFragment;
import smartmeter.SmartMeterFragment;
import app.tariff.DynamicTariffFragment;
import app.dialog.timeblock.DoubleTariffFragment;
import timetariff.TimeTariffFragment;
import userinfo.UserInfoFragment;

/**
 * Method names range from inject to inject5; call the name listed for each type, because no other
 * overload accepts it.
 */
public interface MainInjector {
    /**
     * CarsFragment, InvertersFragment, SmartMeterFragment and DevicesFragment are also injected by
     * AddDeviceContainerInjector.
     */
    void inject(CarsFragment fragment);

    void inject(InvertersFragment invertersFragment);

    /**
     * This SmartMeterFragment is from package smartmeter, not addsmartmeter.
     */
    void inject2(SmartMeterFragment smartMeterFragment);

    void inject(DevicesFragment deviceFragment);

    void inject(DoubleTariffFragment timeBlockDialog);

    void inject(VersionsFragment versionsFragment);

    void inject(ErrorFragment errorFragment);

    void inject(DevicesTypesFragment devicesTypesFragment);

    void inject(FilterFragment filterFragment);

    void inject2(EndUserFragment endUserFragment);

    void inject3(EndUserProfileFragment endUserFragment);

    void inject(DashboardFragment dashboardFragment);

    void inject(MainActivity mainActivity);

    void inject(TariffSettingsFragment tariffSettingsFragment);

    void inject(CompanyFilterFragment companyFilterFragment);

    void inject2(DynamicTariffFragment dynamicTariffFragment);

    void inject2(TimeTariffFragment timeTariffFragment);

    void inject3(NotificationSettingsFragment notificationSettingsFragment);

    void inject2(EndUserDetailsFragment endUserDetailsFragment);

    void inject2(UserInfoFragment userInfoFragment);

    void inject4(GeneralSettingsFragment generalSettingsFragment);

    void inject2(VelviViaFragment fragment);

    /**
     * MainFragment is the only type injected through inject5.
     */
    void inject5(MainFragment mainFragment);

    /**
     * The parameter is named mainFragment, but the type is NotesFragment.
     */
    void inject3(NotesFragment mainFragment);

    /**
     * The parameter is named settingsFragment, but the type is ChangeGatewayFragment.
     */
    void inject3(ChangeGatewayFragment settingsFragment);

    void inject(CloudStatusFragment cloudStatusFragment);
}
