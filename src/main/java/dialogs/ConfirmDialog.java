/*
 * Shows a two-button dialog whose confirm button runs the stored action and then dismisses, while
 * cancel only dismisses. onCreate inflates the binding and wires both buttons; dismiss drops the
 * binding, so onStart inflates and wires it again before the next show. Each start also clears the
 * window background and sizes the window to nine tenths of the screen width with wrapped height.
 * Any binding access through getBinding must happen while a binding exists.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.ui.binding.DialogBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Confirm/cancel dialog that runs the given action only on confirm. The binding exists only
 * between onCreate (or onStart after a dismiss) and dismiss.
 */
public final class ConfirmDialog extends Dialog {
  private final Function0<Unit> action;

  private DialogBinding binding;

  /**
   * Throws through Intrinsics.checkNotNull when called after dismiss and before onStart has
   * inflated again, so use it only while the dialog is set up.
   */
  private DialogBinding getBinding() {
    DialogBinding dialogBinding = binding;
    Intrinsics.checkNotNull(dialogBinding);
    return dialogBinding;
  }

  public ConfirmDialog(Context context, Function0<Unit> action) {
    super(context);
    this.action = action;
  }

  private final void bindListeners() {
    final ConfirmDialog dialog = this;
    getBinding().cancelButton.setOnClickListener(view -> { onCancelClicked(dialog, view); });
    getBinding().confirmButton.setOnClickListener(view -> { onConfirmClicked(dialog, view); });
  }

  private static final void onCancelClicked(ConfirmDialog dialog, View view) {
    dialog.dismiss();
  }

  private static final void onConfirmClicked(ConfirmDialog dialog, View view) {
    // The action runs first, while the dialog is still shown; dismiss then drops the binding.
    dialog.action.invoke();
    dialog.dismiss();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Dropping the binding lets the inflated views be released; onStart inflates it again on reshow.
    this.binding = null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = DialogBinding.inflate(this.getLayoutInflater());
    this.setContentView(getBinding().getRoot());
    bindListeners();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Without this check a dialog shown again after dismiss would have no content and no button
    // listeners.
    if (this.binding == null) {
      this.binding = DialogBinding.inflate(this.getLayoutInflater());
      this.setContentView(getBinding().getRoot());
      bindListeners();
    }
    Window defaultWindow = this.getWindow();
    if (null != defaultWindow) {
      defaultWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    DialogBinding dialogBinding = this.binding;
    Integer windowWidth = null;
    if (dialogBinding != null) {
      View view = dialogBinding.getRoot();
      if (view != null) {
        Resources res = view.getResources();
        if (res != null) {
          DisplayMetrics outMetrics = res.getDisplayMetrics();
          if (outMetrics != null) {
            // For a screen 1080 pixels wide this gives 972; the int cast truncates the float
            // product toward zero.
            windowWidth = (int) ((float) outMetrics.widthPixels * 0.9f);
          }
        }
      }
    }
    Window window = this.getWindow();
    if (null != window) {
      // The width falls back to 0 when no display metrics were found.
      window.setLayout(windowWidth != null ? windowWidth : 0, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
