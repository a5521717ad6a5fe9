/*
 * Hosts the signed-in part of the app: one container view holds the current screen fragment, and
 * the callback interfaces of those fragments route back here. Most callbacks add or replace a
 * fragment in that container; the rest start an activity, open a dialog or hand off to
 * ActivityUtils. Results from started activities and permission requests come back through
 * onActivityResult and onRequestPermissionsResult. Both match request codes and either handle them
 * here or pass them to the fragment currently on top. The injected userSession is shared with
 * fragments through getUserSession and is cleared on logout before the login screen replaces this
 * activity.
 */
package com.fenlerel.fenlerel.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import dashboard2.DashboardFragment;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.ui.addenduser.AddEndUserActivity;
import com.fenlerel.fenlerel.ui.login.LoginActivity;

import api.remote.UserRepository;
import app.base.BaseActivity;
import app.endusers.MainMenuDialog;
import app.endusers.SettingsView;
import app.dashboard.MainFragment;
import app.enduser.EndUserProfileFragment;
import app.enduser2.EndUserFragment;
import app.enduser.details.EndUserDetailsFragment;
import app.filter.FilterFragment;
import app.installation.VersionsFragment;
import app.notifications.NotificationSettingsFragment;
import app.settings.TariffSettingsFragment;
import app.text.ActivityUtils;
import app.text.GradientBackgrounds;
import cloudstatus.CloudStatusFragment;
import velvivia.VelviViaFragment;
import notes.NotesFragment;
import companyfilter.CompanyFilterFragment;
import generalsettings.GeneralSettingsFragment;
import email.LogoutDialog;
import ui.vehicle.VehicleLinkedDialog;
import valvotec.ChangeGatewayFragment;
import devices.DeviceListFragment;
import overview.OverviewFragment;

public class MainActivity extends BaseActivity<SettingsView> implements MainFragment.MainFragmentListener,
        EndUserFragment.EndUserFragmentHost, FilterFragment.CompanyClickListener, EndUserDetailsFragment.EndUserDetailsHost, EndUserProfileFragment.Listener, DeviceListFragment.DeviceListHost, CompanyFilterFragment.FilterHost {


    /**
     * Holder for every screen fragment; its id is the target of every addFragment, replaceFragment
     * and showFragment call in this class, so it must be bound before any of them runs.
     */
    private FrameLayout container;

    private ConstraintLayout background;
    /**
     * Handed to the base class as contentView at the end of onCreate.
     */
    private View noInternetWidget;
    /**
     * Pending three-second timer started after a vehicle-link result; kept in a field so a newer
     * result or onDestroy can cancel it.
     */
    private CountDownTimer maxCountDownTimer;
    /**
     * The signed-in installer's session; cleared on logout. Set by MainActivityMembersInjector.
     */
    UserRepository userSession;

    /**
     * Must run after setContentView, since the ids are looked up in the inflated activity_main
     * layout, and before showFragment, which reads container.
     */
    private void initViews() {
        container = findViewById(R.id.activity_main_container);
        background = findViewById(R.id.activity_main_bg);
        noInternetWidget = findViewById(R.id.activity_main_noInternet_connection_widget);
    }
    /**
     * Only the end-user details screen reacts, by reloading its devices; any other fragment on top
     * is left unchanged.
     */
    private void refreshCurrentFragment() {
        if (getCurrentFragment() instanceof EndUserDetailsFragment) {
            ((EndUserDetailsFragment) getCurrentFragment()).reloadDevices();
        }
    }

    @Override
    public void onCompanyClick() {
        replaceFragment(CompanyFilterFragment.newInstance(),container.getId(),1,false);
    }

    @Override
    public void onFilterClosed() {
        addFragment(FilterFragment.newInstance(),container.getId(),true);
    }

    @Override
    public void openDashboard() {
        addFragment(DashboardFragment.newInstance(),container.getId(),true);
    }

    @Override
    public void navigateToLogin() {
        // Clearing the task above the login screen and then finishing this activity keeps the main
        // screen from being reached with Back after logout.
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void openSchedule() {
        addFragment(EndUserProfileFragment.newInstance(),container.getId(),true);
    }

    @Override
    public void onEndUsersClick() {
        replaceFragment(EndUserFragment.newInstance(),container.getId(),1,true);
    }

    @Override
    public void openNotifications() {
        replaceFragment(new NotificationSettingsFragment(),container.getId(),1,true);
    }

    @Override
    public void onDeviceClick() {
        // Opens the logout confirmation; confirming it calls onLogoutConfirmed.
        LogoutDialog.newInstance(this::onLogoutConfirmed).show(getSupportFragmentManager(), "logout_dialog");
    }


    @Override
    public void openEndUserForm() {
        // Request code 2004 is shared with onAddNewUserClick and matched in onActivityResult,
        // where a successful result opens the end-user details screen.
        startActivityForResult(new Intent(this, AddEndUserActivity.class), 2004);
    }

    @Override
    public void onSupportEmailClick() {
        ActivityUtils.sendSupportEmail(this, "","");
    }

    @Override
    public void openSettings() {
        replaceFragment(new VersionsFragment(),container.getId(),1,true);
    }

    @Override
    public void onFenleRelIdChosen(String gatewayId) {
        addFragment(ChangeGatewayFragment.newInstance(gatewayId),container.getId(),true);
    }

    @Override
    public void openTariffs() {
        replaceFragment(TariffSettingsFragment.newInstance(),container.getId(),1,true);
    }

    @Override
    public void openOverview() {
        addFragment(OverviewFragment.newInstance(),container.getId(),true);
    }

    @Override
    public void openGeneralSettings() {
        replaceFragment(NotesFragment.newInstance(),container.getId(),1,true);
    }


    public void onLogoutConfirmed() {
        // The session is cleared before navigation, so nothing started afterwards still sees the
        // signed-in installer.
        userSession.clear();
        navigateToLogin();
    }

    @Override
    public UserRepository getUserSession() {
        return userSession;
    }

    @Override
    public void onRefreshClick() {
        addFragment(DeviceListFragment.newInstance(),container.getId(),true);
    }

    @Override
    public void onAddNewUserClick() {
        startActivityForResult(new Intent(this, AddEndUserActivity.class), 2004);
    }

    @Override
    public void onSupportPhoneClick() {
        // Without CALL_PHONE the call is deferred: request code 108 is answered in
        // onRequestPermissionsResult, which places the call only once the permission is granted.
        if (hasPermission(Manifest.permission.CALL_PHONE)) {
            ActivityUtils.callSupportNumber(this);
        } else {
            requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 108);
        }
    }


    @Override
    public void openDeviceList() {
        addFragment(GeneralSettingsFragment.Companion.newInstance(false),container.getId(),true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1001, 1002, 2003 and 10002 are not started in this class; their successful results
        // go to whatever fragment is on top, and for 1001 and 1002 only when data came back.
        if(requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            return;
        }
        if(requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Code 2001 is checked twice: a plain RESULT_OK refreshes at once, while the custom result
        // 2013 below shows the vehicle-linked dialog first. RESULT_OK is -1, so the two branches
        // never overlap.
        if(requestCode == 2001 && resultCode == RESULT_OK) {
            refreshCurrentFragment();
            return;
        }

        if(requestCode == 2003 && resultCode == RESULT_OK) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            return;
        }

        if(requestCode == 2004 && resultCode == RESULT_OK){
            openNewEndUser();
            return;
        }

        if(requestCode == 10002 && resultCode == RESULT_OK) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            return;
        }

        if(requestCode == 2001 && resultCode == 2013) {
            // show the dialog for three seconds, then refresh the current details
            VehicleLinkedDialog vehicleLinkedDialog = VehicleLinkedDialog.newInstance();
            vehicleLinkedDialog.show(getSupportFragmentManager(),"");

            // Only one pending timer is kept; an earlier one is cancelled so its refresh does not
            // also fire.
            if (maxCountDownTimer != null) {
                maxCountDownTimer.cancel();
            }
            // 3000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish matters.
            maxCountDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    refreshCurrentFragment();
                    // dismissAllowingStateLoss avoids an exception if the timer finishes after the
                    // activity has saved its state.
                    vehicleLinkedDialog.dismissAllowingStateLoss();
                }
            };
            maxCountDownTimer.start();
        }

    }

    @Override
    public void onBackPressed() {
        // Leaving the dashboard forces portrait orientation before the back step is processed.
        if(getCurrentFragment() instanceof DashboardFragment)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         super.onBackPressed();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((FenleRelApp) getApplication()).getComponent().inject(this);
        // Injection on the line above runs before this call, so userSession is already set when
        // the base class and any restored fragments start.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        initViews();
        // The main fragment is the first screen placed in the container; later navigation adds to
        // it or replaces it.
        showFragment(new MainFragment(), container.getId(), false);


        contentView = noInternetWidget;
        GradientBackgrounds.applyOemBackground(getContext2(),background);
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from touching fragments and the dialog after the
        // activity is gone.
        if (maxCountDownTimer != null) {
            maxCountDownTimer.cancel();
        }
        ((FenleRelApp) getApplication()).releaseComponent();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 108) {
            // An empty grantResults array means the request was interrupted, so the call is placed
            // only on an explicit grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ActivityUtils.callSupportNumber(this);
            }
        } else if(requestCode == 109) {
            // Code 109 is not requested in this class; its result is forwarded to the fragment on
            // top.
            getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void refreshRequested() {
        // Opens an external web page in whichever app handles ACTION_VIEW for it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.vendor.example/anwendungen/energieassistent/"));
        startActivity(i);
    }

    @Override
    public void openNotes() {
        replaceFragment(VelviViaFragment.newInstance(),container.getId(),1,true);
    }

    @Override
    public void openNewEndUser() {
        replaceFragment(EndUserDetailsFragment.newInstance(),container.getId(),1,true);
    }

    @Override
    public void onSystemStatusClick() {
        addFragment(CloudStatusFragment.newInstance(),container.getId(),true);
    }


    @Override
    public void saveEndUserDetails(String email, String name, String lastName, boolean isFemale, boolean isMale) {
        // Passes the entered fields to ActivityUtils.shareTextOrOpenApp; nothing is stored in this
        // class.
        ActivityUtils.shareTextOrOpenApp(this,email, name, lastName, isFemale, isMale);
    }

    @Override
    public void onUserPhotoClick() {
        MainMenuDialog.newInstance().show(getSupportFragmentManager(),"main_fragment_dialog");
    }
}
