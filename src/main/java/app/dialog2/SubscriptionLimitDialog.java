/*
 * Reuses the subscription-upgrade layout to say the subscription limit has been reached. Its title
 * and description are replaced with limit-reached strings, and the positive button is relabelled
 * OK and only dismisses the dialog. The negative button is hidden, leaving a single choice.
 * onStart applies a transparent background, a width of 90% of the screen and wrap-content height.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.fenlerel.fenlerel.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubscriptionLimitDialog extends DialogFragment {
    private ImageView upgradeImage;
    private TextView titleView;
    private TextView descriptionView;
    private MaterialButton positiveButton;
    private MaterialButton negativeButton;
    private final void bindViews(View view) {
        this.upgradeImage = (ImageView) view.findViewById(R.id.dialog_subscription_upgrade_iv);
        this.negativeButton = (MaterialButton) view.findViewById(R.id.dialog_subscription_negative_action_btn);
        this.titleView = (TextView) view.findViewById(R.id.dialog_subscription_title_tv);
        this.descriptionView = (TextView) view.findViewById(R.id.dialog_subscription_description_tv);
        this.positiveButton = (MaterialButton) view.findViewById(R.id.dialog_subscription_positive_action_btn);
        // requireContext throws if the fragment isn't attached, but bindViews runs from
        // onCreateView, when it is attached.
        Context ctx = this.requireContext();

        this.titleView.setText((CharSequence)ctx.getString(R.string.subscription_limit_reached_title));
        this.descriptionView.setText((CharSequence)ctx.getString(R.string.subscription_limit_reached_description));
        this.positiveButton.setText((CharSequence)ctx.getString(R.string.ok));
        this.positiveButton.setOnClickListener(
          v -> onPositiveClick(this, v)
        );
        // GONE also removes the button's space from the layout, unlike INVISIBLE.
        this.negativeButton.setVisibility(View.GONE);
    }

    private static final void onPositiveClick(final SubscriptionLimitDialog dialog, View it) {
        dialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subscription_upgrade, container, false);
        this.bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if(dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            double dialogWidth = this.getResources().getDisplayMetrics().widthPixels * 0.9;
            // 0.9 of the screen width, truncated to whole pixels, for example 1440 px becomes
            // 1296. -2 is WRAP_CONTENT.
            dialog.getWindow().setLayout((int)dialogWidth, -2);
        }
    }
}
