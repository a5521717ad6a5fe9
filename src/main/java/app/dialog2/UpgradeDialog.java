/*
 * Offers a subscription upgrade using the layout as it is inflated. Cancel dismisses the dialog,
 * and confirm calls the UpgradeListener and then dismisses. Without a listener, confirm does
 * nothing and the dialog stays open. The listener is a plain field set by newInstance or
 * setListener, so an instance built by the no-argument constructor has none until setListener is
 * called.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

public class UpgradeDialog extends DialogFragment {
    protected UpgradeDialog.UpgradeListener listener;

    public UpgradeDialog() {
        this.listener = null;
    }

    private void setupButtons(View view) {
        view.findViewById(R.id.dialog_subscription_negative_action_btn).setOnClickListener( v -> onNegativeClick(v));

        view
          .findViewById(R.id.dialog_subscription_positive_action_btn).setOnClickListener(v -> onPositiveClick(v));
    }

    private void onNegativeClick(View v) {
        this.dismiss();
    }

    private void onPositiveClick(View v) {
        UpgradeDialog.UpgradeListener upgradeListener = this.listener;
        if (upgradeListener != null) {
            upgradeListener.onConfirm();
            // Dismissal follows onConfirm, so the listener runs while the dialog is still showing.
            this.dismiss();
        }

    }

    public static UpgradeDialog newInstance(UpgradeDialog.UpgradeListener listener) {
        UpgradeDialog dialog = new UpgradeDialog();
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(UpgradeDialog.UpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subscription_upgrade, container, false);
        this.setupButtons(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // -2 is WRAP_CONTENT, and the width is 90% of the screen truncated to pixels, for
            // example 720 px becomes 648.
            dialog.getWindow().setLayout((int) (this.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
        }
    }

    public interface UpgradeListener {
        void onConfirm();
    }
}
