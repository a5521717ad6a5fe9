/*
 * Shows an optional title and a description in a transparent dialog sized to 90% of the screen
 * width, closed by an OK button. The setters only store the strings. onViewCreated reads them, so
 * they must be set before the view is built.
 */
package dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.fenlerel.fenlerel.R;

import common.BaseDialogFragment;

/**
 * The title and description are plain fields, not arguments, so a recreated instance starts with
 * both null.
 */
public class OffsetControlDialog extends BaseDialogFragment {

  private String title;
  private String description;

  public OffsetControlDialog() {
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_offset_control, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView titleView = view.findViewById(R.id.dialog_offset_control_title);

    // A null title hides the title view completely, and GONE also removes the space it would take.
    if (title == null) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
    }

    TextView descriptionView = view.findViewById(R.id.dialog_offset_control_description);

    // Set even when null, in which case the TextView shows empty text.
    descriptionView.setText(description);

    // The lambda calls the fragment's dismiss.
    view.<MaterialButton>findViewById(R.id.dialog_offset_control_ok_btn)
        .setOnClickListener(v -> dismiss());
  }
}
