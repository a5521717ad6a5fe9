/*
 * Shows a confirmation dialog whose text view is filled with the reboot_request_created string.
 * The window is transparent and sized to 90% of the screen width. onStart sizes the window and
 * onViewCreated sets the text. The class holds no state.
 */
package dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;

import common.BaseDialogFragment;

public final class VehicleLinkedDialog extends BaseDialogFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_vehicle_linked, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      Window window = dialog.getWindow();
      // The window is fetched again before each use and checked for null each time.
      if (window != null) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
      Window window1 = dialog.getWindow();
      if (window1 != null) {
        // For example, a 1080 px display gives a 972 px wide dialog. The height wraps the content.
        window1.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The text comes from a resource, not from the layout, so the layout's placeholder text is
    // replaced.
    TextView vehicleLinkedTv = (TextView) view.findViewById(R.id.dialog_vehicle_linked_tv);
    Context context = getContext();
    // When getContext() returns null the text is set to null, which a TextView shows as empty.
    vehicleLinkedTv.setText(context == null ? null : context.getText(R.string.reboot_request_created));
  }
}
