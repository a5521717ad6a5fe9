/*
 * Shows the signed-in installer's name and email, and offers two actions: changing the password,
 * which is handed straight to the host activity, and deleting the account, which first asks for
 * confirmation in a child dialog. onCreateView casts the activity to DeviceListHost and stores it
 * in host, so both click handlers depend on the view having been created first. deleteAccount also
 * casts the activity to BaseView, which it uses for progress and for SessionErrorCallback. The
 * activity therefore has to implement both types. After a successful deletion the host's session
 * is cleared before the host moves to login.
 */
package devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.AppUser;
import com.fenlerel.fenlerel.ui.toolbar.ChangePasswordToolbar;

import api.remote.UserRepository;
import app.base.BaseView;
import app.dialog2.ConfirmDialog;
import kotlin.Unit;

/**
 * The installer's own profile, opened from the main menu: shows the signed-in installer, opens the
 * password change and deletes the account. The host activity must implement DeviceListHost.
 */
public class DeviceListFragment extends Fragment {
    /**
     * Null until onCreateView assigns it from the activity, and every click handler dereferences
     * it.
     */
    private DeviceListHost host;

    public static DeviceListFragment newInstance() {
        return new DeviceListFragment();
    }

    /**
     * Keeps no state here; the host decides what the password change opens.
     */
    private void onChangePasswordClick(View view) {
        host.openOverview();
    }

    private void onDeleteAccountClick(View view) {
        // The dialog goes on the child fragment manager under the tag "delete_account_dialog",
        // which is how the tests look it up. Each callback dismisses the dialog first and returns
        // Unit.INSTANCE because the callbacks are Kotlin functions returning Unit.
        new ConfirmDialog(getString(R.string.profile_delete_account),
                getString(R.string.profile_delete_account_description),
                getString(R.string.yes), getString(R.string.no),
                dialog -> {
                    dialog.dismiss();
                    // Only the positive answer reaches the server call.
                    deleteAccount();
                    return Unit.INSTANCE;
                },
                dialog -> {
                    dialog.dismiss();
                    return Unit.INSTANCE;
                }).show(getChildFragmentManager(), "delete_account_dialog");
    }

    /**
     * Once the server has deleted the account, the local session is cleared and the login screen
     * opens.
     */
    private void deleteAccount() {
        // The cast throws ClassCastException unless the host activity is also a BaseView.
        BaseView baseView = (BaseView) requireActivity();
        UserRepository session = host.getUserSession();
        baseView.showProgress();
        // Progress shows before the request and hides in the success callback. On failure the same
        // BaseView goes to SessionErrorCallback.
        session.deleteMyAccount(deleted -> {
            baseView.hideProgress();
            // The session is cleared before navigating, so the login screen opens with no user
            // left in the session.
            session.clear();
            host.navigateToLogin();
        }, new SessionErrorCallback(baseView));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        // Must run before the listeners below can fire, since they use host.
        host = (DeviceListHost) requireActivity();

        ChangePasswordToolbar toolbar = view.findViewById(R.id.fragment_device_list_toolbar);
        toolbar.setTitle(getString(R.string.profile_title));
        // With no current user the name and email views keep whatever the layout gives them.
        AppUser user = host.getUserSession().getCurrentUser();
        if (user != null) {
            ((TextView) view.findViewById(R.id.fragment_device_list_name_tv)).setText(user.userName());
            ((TextView) view.findViewById(R.id.fragment_device_list_email_tv)).setText(user.email());
        }
        view.findViewById(R.id.fragment_device_list_change_password_btn).setOnClickListener(this::onChangePasswordClick);
        view.findViewById(R.id.fragment_device_list_delete_account_btn).setOnClickListener(this::onDeleteAccountClick);
        return view;
    }

    /**
     * Implemented by the activity that shows the profile.
     */
    public interface DeviceListHost {
        void openOverview();

        void navigateToLogin();

        /**
         * The signed-in installer's session.
         */
        UserRepository getUserSession();
    }
}
