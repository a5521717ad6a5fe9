/*
 * Shows fixed content from its layout in a transparent dialog sized to 90% of the screen width.
 * The dialog has no state, and an OK button dismisses it.
 */
package dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.fenlerel.fenlerel.R;

import common.BaseDialogFragment;

public class PriorityInfoDialog extends BaseDialogFragment {

  public PriorityInfoDialog() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_priority_info, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // For example, 1440 px of display width gives 1296 px. The height wraps the content.
      dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  private void onOkClicked(View view) {
    dismiss();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The button is wired in onViewCreated, after the view exists.
    view.<MaterialButton>findViewById(R.id.dialog_priority_info_ok_btn)
        .setOnClickListener(this::onOkClicked);
  }
}
