/*
 * Shows a warning dialog whose only button reports confirmation to a registered callback and then
 * closes the dialog. The owner registers the callback with setListener before showing it.
 * onCreateView inflates the layout and wires the button to onConfirmClicked. onStart resizes the
 * window each time the dialog becomes visible.
 */
package com.fenlerel.fenlerel.ui.editsensor;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

/**
 * Warning dialog whose single button calls the listener and then dismiss.
 */
public class ExpertModeWarningDialogFragment extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Written only by setListener and read only in onConfirmClicked.
     */
    private OnConfirmListener listener;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_expert_mode_warning, container, false);
        view.findViewById(R.id.expert_mode_warning_btn).setOnClickListener(v -> onConfirmClicked(v));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the dialog and its window are checked because either may be null, and in that case
        // styling is skipped entirely.
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // Replacing the default window background with a transparent one leaves only the
                // inflated layout's own drawing visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Dialog takes 90% of the screen width
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
                // The width is fixed in pixels while the height follows the content. For example,
                // a 1080 px wide screen gives (int)(1080 * 0.9) = 972 px.
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void onConfirmClicked(View v) {
        // setListener must have been called before the button is tapped, and the listener runs
        // before dismiss.
        listener.onConfirm();
        dismiss();
    }
}
