/*
 * Shows a software-update notice with a status icon that keeps rotating and an OK button that
 * cancels the dialog. onStart picks the window styling by OEM, and onViewCreated sets up the
 * animation and the button. The class holds no fields, so every state comes from the layout and
 * the current OEM.
 */
package dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

import common.BaseDialogFragment;

public final class SoftwareUpdateDialog extends BaseDialogFragment {

  /**
   * Uses cancel(), so any cancel listener runs before dismissal. Does nothing when getDialog() returns
   * null.
   */
  private static final void cancelDialog(SoftwareUpdateDialog fragment, View it) {
    Dialog dialog = fragment.getDialog();
    if (dialog != null) {
      dialog.cancel();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_software_update, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      Window window;
      // The single | evaluates both isCurrent calls. The || after it short-circuits. SOLAR, EZEE
      // and ENVISION get a transparent background and 90% width.
      if ((Oem.SOLAR.isCurrent() | Oem.EZEE.isCurrent()) || Oem.ENVISION.isCurrent()) {
        window = dialog.getWindow();
        if (window != null) {
          window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        window = dialog.getWindow();
        if (window == null) {
          return;
        }
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height wraps the content.
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), -2);
      } else {
        window = dialog.getWindow();
        if (window == null) {
          return;
        }
        // -1 is MATCH_PARENT, so OEMs not listed above get a full-width window with a wrapping
        // height and the theme's background.
        window.setLayout(-1, -2);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View okButton = (MaterialButton) view.findViewById(R.id.dialog_software_update_ok_tv);
    View statusIv = (ImageView) view.findViewById(R.id.dialog_software_update_iv);
    // The 1 values are Animation.RELATIVE_TO_SELF, so the pivot is the icon's own center at 0.5
    // and 0.5. Each cycle turns 0 to 180 degrees.
    Animation rotateAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
    // -1 is Animation.INFINITE. With a 1000 ms duration and a linear interpolator, the icon turns
    // at a steady 180 degrees per second.
    rotateAnimation.setRepeatCount(-1);
    rotateAnimation.setDuration(1000L);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    statusIv.setAnimation(rotateAnimation);
    okButton.setOnClickListener(b -> cancelDialog(this, b));
  }
}
