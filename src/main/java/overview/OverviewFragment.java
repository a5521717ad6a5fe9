/*
 * Builds the change-password form and, on save, checks it locally before asking the host's user
 * session to change the password. The host activity must implement both BaseView and
 * DeviceListFragment.DeviceListHost, because the casts need both. Failures go to a
 * SessionErrorCallback on that view. Success hides progress, shows a confirmation and presses
 * back.
 */
package overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.request.ChangePasswordApiModel;
import com.fenlerel.fenlerel.ui.toolbar.ChangePasswordToolbar;

import app.base.BaseView;
import devices.DeviceListFragment;
import devices.SessionErrorCallback;

/**
 * Changes the signed-in installer's password, opened from the profile. The new password needs at
 * least 6 characters, as at login, and must be repeated; on success the profile shows again.
 */
public class OverviewFragment extends Fragment {
    private TextInputLayout newPasswordLayout;
    private TextInputLayout repeatPasswordLayout;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText repeatPasswordInput;

    public static OverviewFragment newInstance() {
        return new OverviewFragment();
    }

    private void onSaveClick(View view) {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String repeatPassword = repeatPasswordInput.getText().toString();
        // Old errors are cleared first, so only the check that fails this time shows an error; the
        // old password is not checked here.
        newPasswordLayout.setError(null);
        repeatPasswordLayout.setError(null);
        // Length counts chars: "abc12" (5) is refused, while "abc123" (6) goes on to the repeat
        // check.
        if (newPassword.length() < 6) {
            newPasswordLayout.setError(getString(R.string.password_too_short));
            return;
        }
        // Runs only after the length check passes, so at most one layout shows an error.
        if (!newPassword.equals(repeatPassword)) {
            repeatPasswordLayout.setError(getString(R.string.repeat_password_not_match));
            return;
        }
        // A ClassCastException follows if the host activity is not a BaseView.
        BaseView baseView = (BaseView) requireActivity();
        baseView.showProgress();
        ((DeviceListFragment.DeviceListHost) requireActivity()).getUserSession().changePassword(
                new ChangePasswordApiModel(oldPassword, newPassword, repeatPassword), user -> {
                    // baseView was captured before the request, so progress and message go to that
                    // activity even if the fragment has been detached since.
                    baseView.hideProgress();
                    baseView.showMessage(R.string.password_changed);
                    // Going back needs a live activity, so it is skipped once the fragment is
                    // detached.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }, new SessionErrorCallback(baseView));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        ChangePasswordToolbar toolbar = view.findViewById(R.id.fragment_overview_toolbar);
        toolbar.setTitle(getString(R.string.profile_change_password));
        // The views are looked up once here, and onSaveClick relies on these fields being set.
        newPasswordLayout = view.findViewById(R.id.fragment_overview_new_password_til);
        repeatPasswordLayout = view.findViewById(R.id.fragment_overview_repeat_password_til);
        oldPasswordInput = view.findViewById(R.id.fragment_overview_old_password_et);
        newPasswordInput = view.findViewById(R.id.fragment_overview_new_password_et);
        repeatPasswordInput = view.findViewById(R.id.fragment_overview_repeat_password_et);
        view.findViewById(R.id.fragment_overview_save_btn).setOnClickListener(this::onSaveClick);
        return view;
    }
}
