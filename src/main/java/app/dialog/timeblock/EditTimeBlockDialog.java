/*
 * Shows a bottom sheet that edits one existing time block. It reads the block and the full block
 * list from the fragment arguments, fills the tariff radio group and the hour and minute fields
 * from the block's start time, and keeps the fields within 0-23 and 0-59 as the user types. On
 * save it checks for a chosen tariff and a two-digit minute, normalizes the entered time to
 * "HH:mm" and compares it with the normalized start of every listed block. Only when no block
 * matches does it report the tariff and time to the listener and close. Delete reports the
 * original block, and both actions need setListener to have been called first.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.content.res.ResourcesCompat;

public class EditTimeBlockDialog extends BottomSheetDialogFragment {

    private TextView cancelTv;
    private TextView saveTv;
    private RadioGroup tariffGroup;
    private EditText hoursEt;
    private EditText minutesEt;
    private TextView deleteTv;
    private TextView errorMessageTv;
    private ConstraintLayout generalLayout;

    /**
     * The block being edited, read from the arguments. populateFields, normalizeTime and both
     * listener callbacks read it, so it must be set before any click.
     */
    private TariffSettingsItemModel tariffItem;
    private EditTimeBlockListener listener;

    /**
     * Every existing block, replaced by the argument list in onViewCreated; save rejects a time
     * equal to any block's normalized start.
     */
    private List<TariffSettingsItemModel> tariffItems = new ArrayList<>();

    /**
     * Stores the block and the list in the arguments so they survive recreation of the fragment.
     * The cast needs the passed list to be an ArrayList of Parcelable items, or it throws
     * ClassCastException.
     */
    public static EditTimeBlockDialog newInstance(TariffSettingsItemModel tariffSettingsItemModel, List<TariffSettingsItemModel> tariffItems) {
        EditTimeBlockDialog frag = new EditTimeBlockDialog();
        Bundle args = new Bundle();
        args.putParcelable("tariff_settings_item_model", tariffSettingsItemModel);
        args.putParcelableArrayList("tariff_settings_item_model_list", (ArrayList<? extends Parcelable>) tariffItems);
        frag.setArguments(args);
        return frag;
    }

    public interface EditTimeBlockListener {
        /**
         * isLowTariff is true for the low radio button and false for high, changedTime is in
         * "HH:mm" form, and addTariffItem is the block the dialog was opened with.
         */
        void onTimeBlockSaved(boolean isLowTariff, String changedTime, TariffSettingsItemModel addTariffItem);
        void onTimeBlockDeleted(TariffSettingsItemModel tariffSettingsItemModel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_time_block, container, false);
        // Views are bound and the click and text listeners attached here, before onViewCreated
        // fills the fields, so populateFields finds them ready.
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the fields stay empty and tariffItem stays null.
        if (getArguments() != null) {
            tariffItem = getArguments().getParcelable("tariff_settings_item_model");
            tariffItems = getArguments().getParcelableArrayList("tariff_settings_item_model_list");
            populateFields(tariffItem);
        }
    }

    /**
     * A tariff other than "low" or "high" leaves no radio button checked. The start time needs an
     * hour before a colon and at least two minute characters after it; for "7:30" the hour field
     * gets "07" and the minute field "30", values the text watchers accept.
     */
    public void populateFields(TariffSettingsItemModel tariffSettingsItemModel) {
        if (tariffSettingsItemModel.getTariff().equals("low")) {
            tariffGroup.check(R.id.low_tariff_rb);
        } else if (tariffSettingsItemModel.getTariff().equals("high")) {
            tariffGroup.check(R.id.high_tariff_rb);
        }

        int colonIndex = tariffSettingsItemModel.getFrom().indexOf(":");
        hoursEt.setText(String.format(Locale.getDefault(), "%02d", Integer.parseInt(tariffSettingsItemModel.getFrom().substring(0, colonIndex))));
        minutesEt.setText(tariffSettingsItemModel.getFrom().substring(colonIndex + 1, colonIndex + 3));

        // A block starting at 00:00 hides the general section
        if (hoursEt.getText().toString().equals("00") && minutesEt.getText().toString().equals("00")) {
            generalLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        cancelTv = view.findViewById(R.id.dialog_edit_time_block_cancel_tv);
        saveTv = view.findViewById(R.id.dialog_edit_time_block_save_tv);
        tariffGroup = view.findViewById(R.id.dialog_edit_item_block_tariff_rg);
        hoursEt = view.findViewById(R.id.dialog_edit_time_block_hours_et);
        minutesEt = view.findViewById(R.id.dialog_edit_time_block_minutes_et);
        deleteTv = view.findViewById(R.id.dialog_edit_time_block_delete_time_block_tv);
        generalLayout = view.findViewById(R.id.dialog_edit_time_block_general_cl);
        errorMessageTv = view.findViewById(R.id.error_message_tv);

        view.findViewById(R.id.dialog_edit_time_block_delete_time_block_tv).setOnClickListener(this::onDeleteClicked);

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

                    // Moves the cursor to the end of the shortened text; any exception from this
                    // is caught and dropped, so the trimmed text stays.
                    try {
                        hoursEt.setSelection(newString.length());
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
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

                    try {
                        minutesEt.setSelection(newString.length());
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onDeleteClicked(View view) {
        deleteTimeBlock();
    }

    private void onSaveClicked(View view) {
        final int checkedRadioButtonId = tariffGroup.getCheckedRadioButtonId();
        String changedHourValue = hoursEt.getText().toString().trim();
        String changedMinuteValue = minutesEt.getText().toString().trim();

        // The hour may be one or two digits but the minute must be exactly two, so hour "1" with
        // minute "5" is rejected while "1" with "05" passes.
        if (checkedRadioButtonId == 0 || changedHourValue.equals("") || changedMinuteValue.equals("") || changedMinuteValue.length() != 2) {
            // A minute that is not two characters marks the minute field. Every other failure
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
                // Hour "1" and minute "05" become "01:05" here.
                String time = normalizeTime(changedHourValue.concat(":").concat(changedMinuteValue));

                // noneMatch stops at the first block whose normalized start equals the new time.
                // Each comparison goes through normalizeTime, which also writes that block's parts
                // into the input fields.
                if (tariffItems.stream().noneMatch(tariffSettingsItemModel -> isSameTime(time, tariffSettingsItemModel))) {
                    if (checkedRadioButtonId == R.id.high_tariff_rb) {
                        listener.onTimeBlockSaved(false, time, tariffItem);
                    } else if (checkedRadioButtonId == R.id.low_tariff_rb) {
                        listener.onTimeBlockSaved(true, time, tariffItem);
                    } else {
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

    private void deleteTimeBlock() {
        // Without a listener the click does nothing and the dialog stays open.
        if (listener != null) {
            listener.onTimeBlockDeleted(tariffItem);
            dismiss();
        }
    }

    // Returns the time as "HH:mm" with a two-digit hour; also writes the parts into the input fields
    private String normalizeTime(String stringTime) {
        // The input needs a colon followed by at least two characters, or substring throws. For
        // "1:05" the hour field first gets the first two characters of the edited block's start,
        // the minute field gets "05", then the hour field is set to "1", and "01:05" is returned.
        int targetIndex = stringTime.indexOf(":");

        hoursEt.setText(tariffItem.getFrom().substring(0, 2));
        minutesEt.setText(stringTime.substring(targetIndex + 1, targetIndex + 3));

        hoursEt.setText(stringTime.substring(0, targetIndex));
        // Only the hour is zero-padded; the two minute characters are copied unchanged.
        return String.format(Locale.getDefault(), "%02d", Integer.parseInt(stringTime.substring(0, targetIndex))) + ":" + stringTime.substring(targetIndex + 1, targetIndex + 3);
    }

    /**
     * Package-private, so only code in this package can set it; until it is set, save and delete
     * have no effect.
     */
    void setListener(EditTimeBlockListener listener) {
        this.listener = listener;
    }
}
