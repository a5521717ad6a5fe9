/*
 * Members-injection interface for the main activity and the many fragments it shows, from
 * dashboards and device lists to tariffs, settings, notes and status pages; each overload fills
 * one fragment or activity type.
 */
package app.di;

import com.fenlerel.fenlerel.ui.main.MainActivity;

import app.cars.CarsFragment;
import cloudstatus.CloudStatusFragment;
import companyfilter.CompanyFilterFragment;
import dashboard2.DashboardFragment;
import app.devices.DevicesFragment;
import energy.EnergyFragment;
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
import support.SupportFragment;
import status.StatusFragment;

public interface MainInjector {
    /**
     * CarsFragment, InvertersFragment, SmartMeterFragment and DevicesFragment also appear in
     * AddDeviceContainerInjector, so they can be injected from either component.
     */
    void inject(CarsFragment fragment);

    void inject(InvertersFragment invertersFragment);

    void inject(SmartMeterFragment smartMeterFragment);

    void inject(DevicesFragment deviceFragment);

    void inject(DoubleTariffFragment timeBlockDialog);

    /**
     * Written with its full package name because nothing in the imports covers this class.
     */
    void inject(app.singletariff.SingleTariffFragment singleTariffFragment);

    void inject(VersionsFragment versionsFragment);

    void inject(ErrorFragment errorFragment);

    void inject(EnergyFragment devicesTypesFragment);

    void inject(FilterFragment filterFragment);

    void inject(EndUserFragment endUserFragment);

    void inject(EndUserProfileFragment endUserFragment);

    void inject(DashboardFragment dashboardFragment);

    void inject(MainActivity mainActivity);

    void inject(TariffSettingsFragment tariffSettingsFragment);

    void inject(CompanyFilterFragment companyFilterFragment);

    void inject(DynamicTariffFragment dynamicTariffFragment);

    void inject(SupportFragment timeTariffFragment);

    void inject(NotificationSettingsFragment notificationSettingsFragment);

    void inject(EndUserDetailsFragment endUserDetailsFragment);

    void inject(StatusFragment userInfoFragment);

    /**
     * This one method is named inject4 rather than inject, so a call to inject with a
     * GeneralSettingsFragment will not compile against this interface.
     */
    void inject4(GeneralSettingsFragment generalSettingsFragment);

    void inject(VelviViaFragment fragment);

    void inject(MainFragment mainFragment);

    void inject(NotesFragment mainFragment);

    void inject(ChangeGatewayFragment settingsFragment);

    void inject(CloudStatusFragment cloudStatusFragment);
}
