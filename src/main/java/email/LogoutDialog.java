/*
 * Fills the shared default dialog layout with the sign-out title, description and yes/no buttons.
 * The action to run is passed to newInstance and held only in a field, not in the fragment
 * arguments. No just dismisses. Yes goes through onConfirmClick, which only dismisses when the
 * action is null.
 */
package email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

/**
 * Asks the installer to confirm signing out. Confirming dismisses the dialog and then runs the
 * action given to newInstance; cancelling only dismisses it.
 */
public class LogoutDialog extends DialogFragment {
    private Runnable onLogoutConfirmed;

    public static LogoutDialog newInstance(Runnable onLogoutConfirmed) {
        LogoutDialog dialog = new LogoutDialog();
        dialog.onLogoutConfirmed = onLogoutConfirmed;
        return dialog;
    }

    /**
     * The action runs synchronously inside the click handler, on the main thread, right after the
     * dismiss is requested.
     */
    private void onConfirmClick(View view) {
        dismiss();
        if (onLogoutConfirmed != null) {
            onLogoutConfirmed.run();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_default, container, false);
        ((TextView) view.findViewById(R.id.default_dialog_title_tv)).setText(R.string.logout_dialog_title);
        ((TextView) view.findViewById(R.id.default_dialog_description_tv)).setText(R.string.logout_dialog_description);
        Button negative = view.findViewById(R.id.default_dialog_negative_action_btn);
        negative.setText(R.string.no);
        // Only dismisses and takes no action, so cancelling never signs out.
        negative.setOnClickListener(v -> dismiss());
        Button positive = view.findViewById(R.id.default_dialog_positive_action_btn);
        positive.setText(R.string.yes);
        positive.setOnClickListener(this::onConfirmClick);
        return view;
    }
}
