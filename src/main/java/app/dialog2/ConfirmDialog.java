/*
 * Shows a confirmation with a title, a description and two buttons, and each click passes the
 * dialog to a caller-supplied function. Those functions decide whether to dismiss, because a click
 * does nothing else. Button labels fall back to the platform OK and Cancel texts when none are
 * given. The view binding exists only between onCreateView and onDestroyView, and bindViews runs
 * inside that window from onViewCreated. onStart makes the window background transparent and sizes
 * it to 90% of the screen width with wrap-content height.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

import app.ui.binding.ConfirmDialogBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ConfirmDialog extends DialogFragment {
    /**
     * The system uses this when it recreates the dialog, as after a rotation. The caller's texts
     * and actions are gone then, so both buttons only close it.
     */
    public ConfirmDialog() {
        this("", "", null, null, ConfirmDialog::close, ConfirmDialog::close);
    }

    /**
     * Used as both actions by the no-argument constructor, so a recreated dialog can only be
     * closed.
     */
    private static Unit close(ConfirmDialog dialog) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public ConfirmDialog(
            @NotNull
         String title, @NotNull  String description, @Nullable String positiveText, @Nullable String negativeText, @NotNull Function1<? super ConfirmDialog, Unit> positiveAction, @NotNull Function1<? super ConfirmDialog, Unit> negativeAction) {
        this.titleText = title;
        this.descriptionText = description;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        // The raw cast turns a function that accepts ConfirmDialog or a supertype into the field's
        // exact type, which is sound because every such function accepts a ConfirmDialog.
        this.positiveAction = (Function1)positiveAction;
        this.negativeAction = (Function1)negativeAction;
    }

    private final ConfirmDialogBinding getBinding() {
        ConfirmDialogBinding current = this.binding;
        // Throws NullPointerException when called before onCreateView or after onDestroyView.
        Objects.requireNonNull(current);
        return current;
    }

    private final void bindViews() {
        getBinding().title.setText((CharSequence)titleText);
        getBinding().description.setText((CharSequence)descriptionText);
        MaterialButton negativeButton = getBinding().negativeButton;
        String negativeLabel = this.negativeText;
        // A null label is replaced by the platform's Cancel string, which is read from the
        // button's context.
        negativeLabel = negativeLabel != null ? negativeLabel : negativeButton.getContext().getString(android.R.string.cancel);
        negativeButton.setText((CharSequence)negativeLabel);
        negativeButton.setOnClickListener(
          view -> onNegativeClick(this, view)
        );
        MaterialButton positiveButton = getBinding().positiveButton;
        String positiveLabel = this.positiveText;
        positiveLabel = positiveLabel != null ? positiveLabel : positiveButton.getContext().getString(android.R.string.ok);
        positiveButton.setText((CharSequence)positiveLabel);
        positiveButton.setOnClickListener(
          view -> onPositiveClick(this, view)
        );
    }

    private static final void onNegativeClick(final ConfirmDialog dialog, View view) {
        dialog.negativeAction.invoke(dialog);
    }

    private static final void onPositiveClick(final ConfirmDialog dialog, View view) {
        dialog.positiveAction.invoke(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = ConfirmDialogBinding.inflate(inflater, container, false);
        LinearLayout root = this.getBinding().getRoot();
        return (View)root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy isn't kept alive while the fragment
        // itself may still exist.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent, which replaces the window's default background so
                // only the inflated layout shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        Dialog layoutDialog = this.getDialog();
        if (layoutDialog != null) {
            Window window = layoutDialog.getWindow();
            if (window != null) {
                // Example: a screen 1080 px wide gives 972.0, which is truncated to 972 px.
                float dialogWidth = this.getResources().getDisplayMetrics().widthPixels * 0.9F;
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
                window.setLayout((int) dialogWidth, -2);
            }
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews();
    }

    private final  String titleText;
    private final  String descriptionText;
    @Nullable
    private final  String positiveText;
    @Nullable
    private final  String negativeText;
    private final  Function1<ConfirmDialog, Unit> positiveAction;
    private final  Function1<ConfirmDialog, Unit> negativeAction;
      private ConfirmDialogBinding binding;
}
