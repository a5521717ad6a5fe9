/*
 * Shows one message with an OK button that only closes the dialog. The text travels in the
 * fragment arguments under MESSAGE, so it is still there when the system recreates the dialog.
 * newInstance always sets those arguments, which requireArguments needs.
 */
package invitation;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

/**
 * Tells the installer whether the invitation could be sent again.
 */
public class InvitationDialog extends DialogFragment {

    private static final String MESSAGE = "message";

    public static InvitationDialog newInstance(String message) {
        InvitationDialog dialog = new InvitationDialog();
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE, message);
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(MESSAGE))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
