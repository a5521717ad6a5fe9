/*
 * Shows the premium-feature information layout with one button that only dismisses the dialog.
 * When started, its window gets a transparent background and 90% of the screen width, while the
 * height wraps its content.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

public class PremiumFeatureDialog extends DialogFragment {
    private ImageView infoImage;

    public PremiumFeatureDialog() {
    }

    private void bindViews(View view) {
        this.infoImage = (ImageView) view.findViewById(R.id.dialog_subscription_upgrade_info_iv);
        View positiveButton = view.findViewById(R.id.dialog_subscription_info_positive_action_btn);
        positiveButton.setOnClickListener(v -> onPositiveClick(v));
    }

    private void onPositiveClick(View v) {
        this.dismiss();
    }

    public static PremiumFeatureDialog newInstance() {
        return new PremiumFeatureDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_premium_feature, container, false);
        this.bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The width is truncated to whole pixels, for example 1080 px becomes 972. -2 is
            // WRAP_CONTENT.
            dialog.getWindow().setLayout((int)(this.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
        }

    }
}
