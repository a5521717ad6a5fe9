/*
 * Shows an error title and description in a transparent dialog sized to 90% of the screen width,
 * with an OK button that dismisses it. Callers pass the strings through the two setters.
 * onViewCreated then copies each one that is non-null into its TextView, so a null string keeps
 * the layout's own text.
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
 * Title and description live only in fields, not in arguments, so a recreated instance starts with
 * both null. Set them before onViewCreated runs.
 */
public class ErrorDescriptionDialog extends BaseDialogFragment {

  private String title;
  private String description;

  public ErrorDescriptionDialog() {
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_error_description, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // The width is 90% of the display width in pixels, truncated by the int cast; for example,
      // 1080 px gives 972. The height wraps the content.
      dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * Bound as the OK button's click listener in onViewCreated.
   */
  private void onOkClicked(View view) {
    dismiss();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView titleView = view.findViewById(R.id.dialog_error_description_title_tv);
    TextView descriptionView = view.findViewById(R.id.dialog_error_description_tv);

    if (title != null) {
      titleView.setText(title);
    }

    if (description != null) {
      descriptionView.setText(description);
    }

    view.<MaterialButton>findViewById(R.id.dialog_error_description_ok_btn)
        .setOnClickListener(this::onOkClicked);
  }
}
