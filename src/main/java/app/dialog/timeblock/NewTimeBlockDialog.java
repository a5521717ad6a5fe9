/*
 * Shows a bottom sheet for adding a time block. It reads the existing blocks from the fragment
 * arguments and limits the hour and minute fields to 0-23 and 0-59 while the user types. On save
 * it checks for a chosen tariff and a two-digit minute, normalizes the entered time to "HH:mm" and
 * compares it with the normalized start of every existing block. Only a time that no block uses is
 * passed to the listener with the tariff, after which the dialog closes. Here normalizeTime only
 * returns a string and leaves the input fields as they are.
 */
package app.dialog.timeblock;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.content.res.ResourcesCompat;

public class NewTimeBlockDialog extends BottomSheetDialogFragment {

    private TextView cancelTv;
    private TextView saveTv;
    private RadioGroup tariffGroup;
    private EditText hoursEt;
    private EditText minutesEt;
    private TextView errorMessageTv;

    private NewTimeBlockListener listener;

    /**
     * Existing blocks, replaced by the argument list in onViewCreated; save rejects a time equal
     * to any block's normalized start.
     */
    private List<TariffSettingsItemModel> tariffItems = new ArrayList<>();

    /**
     * The cast needs the passed list to be an ArrayList of Parcelable items, or it throws
     * ClassCastException.
     */
    public static NewTimeBlockDialog newInstance(List<TariffSettingsItemModel> tariffItems) {
        NewTimeBlockDialog frag = new NewTimeBlockDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("tariff_settings_item_model_list_new_time_block", (ArrayList<? extends Parcelable>) tariffItems);
        frag.setArguments(args);
        return frag;
    }

    public interface NewTimeBlockListener {
        /**
         * isLowTariff is true for the low radio button and false for high; changedTime is in
         * "HH:mm" form.
         */
        void onTimeBlockSaved(boolean isLowTariff, String changedTime);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_time_block, container, false);
        // Listeners are attached here, before onViewCreated reads the arguments.
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments tariffItems stays the empty list, so any valid time passes the
        // duplicate check.
        if (getArguments() != null) {
            tariffItems = getArguments().getParcelableArrayList("tariff_settings_item_model_list_new_time_block");
        }
    }

    private void bindViews(View view) {
        cancelTv = view.findViewById(R.id.dialog_new_time_block_cancel_tv);
        saveTv = view.findViewById(R.id.dialog_new_time_block_save_tv);
        tariffGroup = view.findViewById(R.id.dialog_new_item_block_tariff_rg);
        hoursEt = view.findViewById(R.id.dialog_new_time_block_hours_et);
        minutesEt = view.findViewById(R.id.dialog_new_time_block_minutes_et);
        errorMessageTv = view.findViewById(R.id.error_message_tv);

        setupTextWatchers();

        cancelTv.setOnClickListener(this::onCancelClicked);
        saveTv.setOnClickListener(this::onSaveClicked);
    }

    private void setupTextWatchers() {
        hoursEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drop the last typed character if the hour is not 0-23
                if (!s.toString().matches("([012])|([01][0-9])|(2[0-3])") && !s.toString().equals("")) {
                    String newString = s.toString().substring(0, s.length() - 1);
                    hoursEt.setText(newString);
                    // Puts the cursor at the end so the next digit is appended.
                    hoursEt.setSelection(hoursEt.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        minutesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drop the last typed character if the minute is not 0-59
                if (!s.toString().matches("([0-5])|([0-5][0-9])") && !s.toString().equals("")) {
                    String newString = s.toString().substring(0, s.length() - 1);
                    minutesEt.setText(newString);
                    minutesEt.setSelection(minutesEt.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSaveClicked(View view) {
        final int checkedRadioButtonId = tariffGroup.getCheckedRadioButtonId();
        String changedHourValue = hoursEt.getText().toString().trim();
        String changedMinuteValue = minutesEt.getText().toString().trim();

        // The hour may be one or two digits but the minute must be exactly two, so hour "1" with
        // minute "5" is rejected while "1" with "05" passes.
        if (checkedRadioButtonId == 0 || changedHourValue.equals("") || changedMinuteValue.equals("") || changedMinuteValue.length() != 2) {
            // A minute that is not two characters marks the minute field; every other failure
            // marks the hour field, and the other field gets its normal background.
            if (changedMinuteValue.length() != 2) {
                minutesEt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_time_block_error, null));
                hoursEt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_time_block_state, null));
            } else {
                hoursEt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_time_block_error, null));
                minutesEt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_time_block_state, null));
            }

            errorMessageTv.setText(R.string.required);
            errorMessageTv.setVisibility(View.VISIBLE);
        } else {
            errorMessageTv.setVisibility(View.GONE);

            // With no listener the error is hidden but nothing is saved and the dialog stays open.
            if (listener != null) {
                // Hour "9" is not possible alone, but "09" with "30" gives "09:30"; hour "1" with
                // "05" gives "01:05".
                String time = normalizeTime(changedHourValue.concat(":").concat(changedMinuteValue));

                // Both sides are normalized, so a stored start of "9:30" matches an entered
                // "09:30"; noneMatch stops at the first match.
                if (tariffItems.stream().noneMatch(tariffSettingsItemModel -> isSameTime(time, tariffSettingsItemModel))) {
                    if (checkedRadioButtonId == R.id.high_tariff_rb) {
                        listener.onTimeBlockSaved(false, time);
                    } else if (checkedRadioButtonId == R.id.low_tariff_rb) {
                        listener.onTimeBlockSaved(true, time);
                    } else {
                        // Neither tariff button is checked, so the method leaves without saving,
                        // closing or showing an error.
                        return;
                    }

                    dismiss();
                } else {
                    // The dialog stays open so another time can be entered.
                    errorMessageTv.setVisibility(View.VISIBLE);
                    errorMessageTv.setText(R.string.time_already_exists);
                }
            }
        }
    }

    private boolean isSameTime(String time, TariffSettingsItemModel tariffSettingsItemModel) {
        return normalizeTime(tariffSettingsItemModel.getFrom()).equals(time);
    }

    // Returns the time as "HH:mm" with a two-digit hour
    private String normalizeTime(String stringTime) {
        // The input needs a colon followed by at least two characters, or substring throws. "9:30"
        // gives "09:30" and "12:30" stays "12:30"; the minute characters are copied unchanged.
        int targetIndex = stringTime.indexOf(":");
        return String.format(Locale.getDefault(), "%02d", Integer.parseInt(stringTime.substring(0, targetIndex))) + ":" + stringTime.substring(targetIndex + 1, targetIndex + 3);
    }

    /**
     * Package-private, so only code in this package can set it; until it is set, save does
     * nothing.
     */
    void setListener(NewTimeBlockListener listener) {
        this.listener = listener;
    }
}
