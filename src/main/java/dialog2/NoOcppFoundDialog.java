/*
 * Shows a fixed message from its layout in a transparent dialog sized to 90% of the screen width.
 * Its only control is an OK button, wired in onCreateView, that dismisses the dialog. It takes no
 * arguments and keeps no state.
 */
package dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

/**
 * A simple {@link DialogFragment} subclass. Use the {@link
 * NoOcppFoundDialog#newInstance} factory method to create an instance of this fragment.
 */
public class NoOcppFoundDialog extends DialogFragment {

  public NoOcppFoundDialog() {

  }

  /**
   * Takes the freshly inflated root, so the button is found before the view is returned.
   */
  private void bindOkButton(View rootView) {
    // The OK button is wired right after inflation, inside onCreateView.
    rootView.findViewById(R.id.dialog_no_ocpp_found_ok_btn)
        .setOnClickListener(this::onOkClicked);
  }

  private void onOkClicked(View view) {
    dismiss();
  }

  public static NoOcppFoundDialog newInstance() {
    return new NoOcppFoundDialog();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_no_ocpp_found, container, false);
    bindOkButton(view);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // For example, a 720 px wide display gives 648 px. The height wraps the content.
      dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
