/*
 * Builds an AlertDialog around an EditText made in code, with an e-mail keyboard type and hint.
 * The listener comes only from newInstance and is not stored in the fragment arguments. OK hands
 * the trimmed text to onEmailChanged. Both buttons close the dialog through AlertDialog's own
 * handling.
 */
package email;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

/**
 * Asks for a new e-mail address and hands the typed text to the listener; the caller's field
 * validates it.
 */
public class ChangeEmailDialog extends DialogFragment {

    public interface ChangeEmailListener {
        void onEmailChanged(String email);
    }

    private ChangeEmailListener listener;

    public static ChangeEmailDialog newInstance(ChangeEmailListener listener) {
        ChangeEmailDialog dialog = new ChangeEmailDialog();
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText emailInput = new EditText(requireContext());
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint(R.string.e_mail);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.change_email)
                .setView(emailInput)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onEmailChanged(emailInput.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
