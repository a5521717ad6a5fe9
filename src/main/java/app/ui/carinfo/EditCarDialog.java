/*
 * Lets the user edit a car's name and battery capacity in a dialog and passes valid input to a
 * Listener. newInstance stores the starting values in the arguments bundle and sets the listener.
 * onCreateView binds the fields and buttons, onViewCreated fills the fields from the bundle, and
 * onStart sizes the window. Save runs validateAndSave, which reports each problem in a child
 * OffsetControlDialog; on success it calls onSave and dismisses the dialog.
 */
package app.ui.carinfo;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import dialog2.OffsetControlDialog;

public class EditCarDialog extends DialogFragment {

    private EditText carNameEt ;
    private EditText batteryCapcityEt;

    public interface Listener {
        void onSave(String carName, int batteryCapacity);
    }
    /**
     * Set only through setListener or newInstance and not kept in the arguments bundle. While it
     * is null, Save still validates but neither saves nor dismisses.
     */
    protected Listener listener = null;

    private void bindViews(View view) {
        carNameEt = view.findViewById(com.fenlerel.fenlerel.R.id.dialog_edit_car_new_name_et);
        batteryCapcityEt = view.findViewById(com.fenlerel.fenlerel.R.id.dialog_edit_car_battery_capacity_et);

        view.findViewById(com.fenlerel.fenlerel.R.id.dialog_edit_car_cancel_tv).setOnClickListener(view1 -> this.onCancelClicked(view1));
        view.findViewById(com.fenlerel.fenlerel.R.id.dialog_edit_car_save_tv).setOnClickListener(view1 -> this.onSaveClicked(view1));
        view.findViewById(com.fenlerel.fenlerel.R.id.dialog_edit_car_battery_capacity_iv).setOnClickListener(view1 -> this.onCapacityInfoClicked(view1));
    }

    private void onCancelClicked(View view) {
        this.dismiss();
    }

    private void onSaveClicked(View view) {
        validateAndSave();
    }

    private void onCapacityInfoClicked(View view) {
        showCapacityInfo();
    }

    public static EditCarDialog newInstance(String carName, Integer batteryCapacity, Listener listener) {
        final EditCarDialog fragment = new EditCarDialog();
        final Bundle args = new Bundle();
        args.putString("edit_car_dialog_car_name", carName);
        // A null capacity leaves the key out of the bundle, so onViewCreated leaves the capacity
        // field empty.
        if (batteryCapacity != null) {
            args.putInt("edit_car_dialog_battery_capacity", batteryCapacity);
        }
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    private void showCapacityInfo() {
        showInfoDialog(getResources().getString(com.fenlerel.fenlerel.R.string.battery_capacity_info));
    }

    /**
     * Validates and processes submitted data.
     */
    private void validateAndSave() {
        // The name is trimmed before it is measured. For example, " ab " trims to "ab" with length
        // 2 and is rejected, while "abc" passes.
        if (carNameEt.getText().toString().trim().isEmpty() || (carNameEt.getText().toString().trim().length() < 3)) {
            showInfoDialog(getResources().getString(com.fenlerel.fenlerel.R.string.car_name_error));
        } else if (batteryCapcityEt.getText().toString().trim().isEmpty()) {
            showInfoDialog(getResources().getString(com.fenlerel.fenlerel.R.string.battery_capacity_error));
        } else {
            if(listener!=null){
                int batteryCapacity;
                try {
                    // Parsing happens only when a listener is set. Input such as "12.5" or
                    // "99999999999" throws and shows the capacity error instead of saving.
                    batteryCapacity = Integer.parseInt(batteryCapcityEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // A value that is no whole number, or too large for an int, is refused.
                    showInfoDialog(getResources().getString(com.fenlerel.fenlerel.R.string.battery_capacity_error));
                    return;
                }
                // The name is passed untrimmed even though validation checked the trimmed text, so
                // " My car " reaches onSave with its spaces.
                listener.onSave(carNameEt.getText().toString(), batteryCapacity);
                dismiss();
            }
        }
    }


    private void showInfoDialog(final String description) {
        OffsetControlDialog offsetControlDialog = new OffsetControlDialog();
        offsetControlDialog.setDescription(description);
        // Using the child fragment manager ties the info dialog to this dialog's lifecycle; every
        // message uses the same tag.
        offsetControlDialog.show(getChildFragmentManager(), "car_info_dialog");


    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(com.fenlerel.fenlerel.R.layout.dialog_edit_car, container, false);
        this.bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Without a dialog or window there is nothing to style, so the default size is kept.
        if ((dialog == null) || (dialog.getWindow() == null)) {
            return;
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window's width is fixed at 90 % of the display width, and its height follows the
        // content. For example, a 1080 px wide screen gives (int)(1080 × 0.90) = 972 px.
        dialog.getWindow().setLayout((int) (this.getResources().getDisplayMetrics().widthPixels * 0.90),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String carName = getArguments().getString("edit_car_dialog_car_name");
            carNameEt.setText(carName);

            // -1 serves as the "absent" value, so a stored capacity of exactly -1 is treated as if
            // no capacity were given and leaves the field empty.
            if (getArguments().getInt("edit_car_dialog_battery_capacity", -1) != -1) {
                Integer batteryCapacity = getArguments().getInt("edit_car_dialog_battery_capacity");
                batteryCapcityEt.setText(String.valueOf(batteryCapacity));
            }
        }
    }
}
