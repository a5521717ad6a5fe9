/*
 * Shows AlertDialogs through a chain of overloads, each filling defaults and passing on:
 * showDialog adds no negative button, showDialogWithTwoButtons makes the dialog cancelable,
 * showDialogCancelable sets both button colors to dark gray, and showDialogWithColors builds and
 * shows the dialog. Every button press dismisses the dialog before calling its listener, and a
 * null listener just dismisses.
 */
package app.text;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Helper to show AlertDialogs in a consistent way across the app.
 */
public class AlertDialogHelper {

  /**
   * Dismisses first, then forwards to the listener with the same dialog and button index; a null
   * listener leaves dismissal as the only effect.
   */
  private static void onPositiveClick(OnClickListener listener, DialogInterface dialogInterface,
                                      int which) {
    dialogInterface.dismiss();
    if (listener != null) {
      listener.onClick(dialogInterface, which);
    }
  }

  /**
   * Same order as the positive handler: dismiss, then the optional listener.
   */
  private static void onNegativeClick(OnClickListener listener, DialogInterface dialogInterface,
                                      int which) {
    dialogInterface.dismiss();
    if (listener != null) {
      listener.onClick(dialogInterface, which);
    }
  }

  /**
   * Shows default cancelable dialog with positive button.
   */
  public void showDialog(Context context, String title, String text, String positiveText,
                         OnClickListener positiveClickListener) {
    // Passing null negative text means the later empty check adds no negative button.
    showDialogWithTwoButtons(context, title, text, positiveText, positiveClickListener,
      null, null);
  }

  /**
   * Shows default cancelable dialog with positive and negative buttons.
   */
  public void showDialogWithTwoButtons(Context context, String title, String text,
                                       String positiveText,
                                       OnClickListener positiveClickListener,
                                       String negativeText,
                                       OnClickListener negativeClickListener) {
    showDialogCancelable(context, title, text, positiveText, positiveClickListener, negativeText, negativeClickListener, true);
  }

  /**
   * Shows default dialog with positive and negative buttons.
   */
  public void showDialogCancelable(Context context, String title, String text, String positiveText,
                                   OnClickListener positiveClickListener,
                                   String negativeText,
                                   OnClickListener negativeClickListener, boolean isCancelable) {
    showDialogWithColors(
      context,
      title,
      text,
      positiveText,
      Color.DKGRAY,
      positiveClickListener,
      negativeText,
      Color.DKGRAY,
      negativeClickListener,
      isCancelable);
  }

  /**
   * Shows default dialog with positive and negative buttons, defines colors of both buttons,
   * defines cancelability.
   */
  public void showDialogWithColors(Context context, String title, String text,
                                   String positiveText, Integer positiveColor,
                                   OnClickListener positiveClickListener,
                                   String negativeText, Integer negativeColor,
                                   OnClickListener negativeClickListener, boolean isCancelable) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // A null or empty title leaves the dialog without a title area.
    if (!TextUtils.isEmpty(title)) {
      builder.setTitle(title);
    }

    builder.setMessage(text);

    // Buttons are added only for non-empty text, so null positive and negative text yields a
    // dialog with no buttons at all.
    if (!TextUtils.isEmpty(positiveText)) {
      builder.setPositiveButton(positiveText, (dialog, which) ->
        onPositiveClick(positiveClickListener, dialog, which));
    }

    if (!TextUtils.isEmpty(negativeText)) {
      builder.setNegativeButton(negativeText, (dialog, which) ->
        onNegativeClick(negativeClickListener, dialog, which));
    }
    // The builder's flag is forced off, then the created dialog's own setCancelable and
    // setCanceledOnTouchOutside apply isCancelable, so back-press and outside-tap dismissal both
    // follow that argument.
    builder.setCancelable(false);
    AlertDialog alertDialog = builder.create();
    alertDialog.setCancelable(isCancelable);
    alertDialog.setCanceledOnTouchOutside(isCancelable);
    // show() must come before recoloring, since AlertDialog creates its buttons only when shown
    // and getButton returns null before that.
    alertDialog.show();

    // Set positive color
    if (positiveColor != null) {
      TextView dialogButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
      // Still null when the button text was empty and no such button was added.
      if (dialogButton != null) {
        dialogButton.setTextColor(positiveColor);
      }
    }

    // Set negative color
    if (negativeColor != null) {
      TextView dialogButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
      if (dialogButton != null) {
        dialogButton.setTextColor(negativeColor);
      }
    }
  }
}
