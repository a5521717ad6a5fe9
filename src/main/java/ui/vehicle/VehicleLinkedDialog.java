/*
 * Argument-free dialog that shows a fixed layout. Once started, it is sized to 90% of the screen
 * width over a transparent window background.
 */
package ui.vehicle;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

public class VehicleLinkedDialog extends DialogFragment {

    public static VehicleLinkedDialog newInstance() {
        return new VehicleLinkedDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vehicle_linked, container, false);
    }

    @Override
    public void onStart() {
        // Sizing follows super.onStart, once the dialog and its window exist.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A transparent window lets the layout's own background define the dialog's shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The cast truncates: a 1080-pixel-wide screen gives 972 pixels, and 1081 gives 972 as
            // well.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

}
