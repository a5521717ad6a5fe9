/*
 * Date-and-time input that reuses the labelled text field of InputWithHintTypeWidget but takes no
 * keyboard input: tapping or focusing the field opens a date picker, then a time picker, and only
 * a moment after now is written back, formatted with the field's own time pattern. Values cross
 * the widget's boundary in one fixed UTC pattern with a literal 'Z': setValue and
 * applyDefaultValue convert from it into the display pattern, and getValue parses the display text
 * back into it. The hint icon opens the field's hint description in a dialog. setTimeField must be
 * called before any picker, value or validation method, since they all read the bound field.
 */
package com.fenlerel.fenlerel.ui.widget.adddevice;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import base.HostActivity;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.sensorfields.DateTimeField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

import dialog2.OffsetControlDialog;

import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Widget with the field label and input field to display the value of the field.
 */
public class DateTimeWidget extends InputWithHintTypeWidget {

    /**
     * Bound by setTimeField; the base class's integer field stays unset for this widget.
     */
    private DateTimeField dateTimeField;

    public DateTimeWidget(Context context) {
        super(context);
    }

    private void onHintIconClick(View v) {
        showDatePicker();
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker();
        }
    }

    private void showHintInfo() {
        HostActivity activity = (HostActivity) getContext();
        OffsetControlDialog mf = new OffsetControlDialog();
        mf.setDescription(dateTimeField.getHintDescriptions());
        mf.show(activity.getSupportFragmentManager(), "info");
    }

    private void onHintIconClick2(View v) {
        showHintInfo();
    }

    /**
     * Rebuilds the chosen moment in the device time zone; seconds and milliseconds keep the
     * current clock's values. A moment before now, such as today at a minute already passed, shows
     * a toast and leaves the text unchanged.
     */
    private void onTimeSet(int year, int month, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        if (calendar.getTime().before(new Date())) {
            Toast.makeText(getContext(), getResources().getString(R.string.ony_future_time_error), Toast.LENGTH_LONG).show();
        } else {
            Date dateRepresentation = calendar.getTime();
            // Written in the field's display pattern, which showDatePicker and getValue later
            // parse back.
            final SimpleDateFormat sdf = new SimpleDateFormat(dateTimeField.getTimeFormat());
            inputField.setText(sdf.format(dateRepresentation));
        }
    }

    private void showTimePicker(Calendar calendar, DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The picked date is captured from the date dialog and passed through, because the time
        // dialog reports only hour and minute; the time dialog runs in 24-hour mode.
        TimePickerDialog dlg = new TimePickerDialog(getContext(), R.style.TimePickerDialogTheme, (view, hourOfDay, minute) -> {
            onTimeSet(year, month, dayOfMonth, view, hourOfDay, minute);
        }, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        dlg.show();
    }

    private void showDatePicker() {
        // Seeds the date dialog with the current text if it parses and is not in the past,
        // otherwise with tomorrow at 6:00.
        SimpleDateFormat formatDate = new SimpleDateFormat(dateTimeField.getTimeFormat(), Locale.getDefault());

        // Kept when the text does not parse, for example when it is empty; the parse error is only
        // logged.
        Date dateRep = getTomorrowDate8AM();
        try {
            dateRep = formatDate.parse(inputField.getText().toString());
        } catch (ParseException e) {
            Logger.e(e);
        }

        // if date is in the past, assign date as tomorrow (today + 1) at 6:00 AM
        Calendar tmp = Calendar.getInstance();
        if (dateRep != null) {
            tmp.setTimeInMillis((dateRep.before(new Date()) ? getTomorrowDate8AM() : dateRep).getTime());
        }

        final Calendar calendar = tmp;
        DatePickerDialog dlg = new DatePickerDialog(getContext(), R.style.TimePickerDialogTheme,
                (view, year, month, dayOfMonth) -> showTimePicker(calendar, view, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Blocks days before today; a past time on today is still caught later by onTimeSet.
        dlg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dlg.show();
    }

    /**
     * Returns a Date representation <b>tomorrow at 6:00 A.M.</b>
     *
     * @return tomorrow at 6 AM
     */
    public static Date getTomorrowDate8AM() {
        // Calendar is lenient by default, so day-of-month plus one rolls into the next month, e.g.
        // the 31st becomes the 1st. Seconds and milliseconds are not reset.
        Calendar calendar = Calendar.getInstance();
        //Incrementing the date by 1 day
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        //Setting time as 0600 hrs (6 AM) in 12-hour format
        calendar.set(Calendar.HOUR, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, 0);
        return calendar.getTime();
    }

    @Override
    public void addDependentWidget(DependentFieldWidget widget) {
        dependentWidgets.add(widget);
    }

    @Override
    public void disableInput() {
        inputField.setEnabled(false);
    }

    @Override
    protected void initViews() {
        // super inflates the layout and creates inputField and hintIcon; it also reads
        // getInputType, which here yields TYPE_NULL.
        super.initViews();
        // Taps on the input open the date picker instead of editing text.
        inputField.setOnClickListener(this::onHintIconClick);
        // Replaces any focus listener the base class set during its own initViews.
        inputField.setOnFocusChangeListener(this::onFocusChanged);

        View v = findViewById(R.id.widget_input_type_hint_hint_iv);
        // Replaces the base listener on the same icon with one that shows this field's hint
        // description.
        v.setOnClickListener(this::onHintIconClick2);
    }

    @Override
    public void applyDefaultValue() {
        // Same -1000 rule as the base class. Other defaults are read with the fixed pattern, in
        // which 'Z' is a literal, and the time is read in UTC. A non-String value or
        // an unparseable string is logged, and the current time is shown.
        if (dateTimeField.defaultValue instanceof Integer && ((Integer) dateTimeField.defaultValue == -1000)) {
            //do nothing
            return;
        }
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        formatDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat formatDateToString = new SimpleDateFormat(dateTimeField.getTimeFormat(), Locale.getDefault());
        Date dateRep = new Date();
        try {
            dateRep = formatDate.parse((String) dateTimeField.defaultValue);
        } catch (Exception e) {
            Logger.e(e);
        }
        inputField.setText(formatDateToString.format(dateRep));
    }

    /**
     * Same moment as getTomorrowDate8AM, written into the field in its display pattern; setValue
     * uses this for any non-String value.
     */
    public void setTomorrowDefault() {
        Calendar calendar = Calendar.getInstance();
        //Incrementing the date by 1 day
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        //Setting time as 0600 hrs (6 AM) in 12-hour format
        calendar.set(Calendar.HOUR, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, 0);
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeField.getTimeFormat(), Locale.getDefault());
        String tomorrowAt6AM = sdf.format(date);
        inputField.setText(tomorrowAt6AM);
    }

    @Override
    public void setVisible(boolean shouldShow) {
        setVisibility(shouldShow ? VISIBLE : GONE);
    }

    @Override
    public String getDeviceUniqueId() {
        return dateTimeField.getFieldId();
    }

    @Override
    public Field getField() {
        return dateTimeField;
    }

    @Override
    protected int getInputType() {
        // No keyboard appears; text arrives only through the pickers and the setters.
        return InputType.TYPE_NULL;
    }

    @Override
    public Object getValue() {
        // Never returns null: text that fails to parse, empty text included, is logged and
        // replaced by the current time. The result is that moment rendered in UTC, e.g. 14:30 on a
        // device at UTC+2 comes out as 12:30 with the literal 'Z'.
        SimpleDateFormat formatDate = new SimpleDateFormat(dateTimeField.getTimeFormat(), Locale.getDefault());
        Date dateRep = new Date();
        try {
            dateRep = formatDate.parse(this.inputField.getText().toString());
        } catch (ParseException e) {
            Logger.e(e);
        }
        SimpleDateFormat formatStringToRequiredFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        formatStringToRequiredFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return (dateRep != null ? formatStringToRequiredFormat.format(dateRep) : formatStringToRequiredFormat.format(new Date()));
    }

    @Override
    public boolean isValid() {
        // No regex, or empty text, counts as valid; otherwise the whole display text must match,
        // not just part of it.
        if (dateTimeField.getValidationRegex() == null || dateTimeField.getValidationRegex().isEmpty()) {
            return true;
        }
        if (inputField.getText().toString().isEmpty()) {
            return true;
        }
        Pattern pattern = Pattern.compile(dateTimeField.getValidationRegex());
        Matcher matcher = pattern.matcher(inputField.getText());
        return matcher.matches();
    }

    @Override
    public boolean isMissingRequired() {
        // Hidden widgets are never reported as missing.
        return getVisibility() == VISIBLE && dateTimeField.isRequired && inputField.getText().toString().isEmpty();
    }

    @Override
    public void setVisibilityAndDefault(boolean shouldShow, Object defaultValue) {
        // defaultValue is ignored; only visibility changes.
        setVisible(shouldShow);
    }

    public void setTimeField(DateTimeField dateTimeField) {
        this.dateTimeField = dateTimeField;
        // The base setHint adds its required marker only from its own integer field, which
        // setTimeField leaves unset.
        setHint(this.dateTimeField.getLabel());
        hintIcon.setVisibility(dateTimeField.getHintDescriptions() != null ? VISIBLE : GONE);
    }

    @Override
    public void setValue(Object v) {
        // A String is read in the UTC exchange pattern and shown in local display form; if it does
        // not parse, the error is logged and the current time is shown. Anything else, null
        // included, shows tomorrow at 6:00.
        if (v instanceof String) {
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            formatDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateRep = new Date();
            try {
                dateRep = formatDate.parse((String) v);
            } catch (ParseException e) {
                Logger.e(e);
            }
            SimpleDateFormat formatStringToRequiredFormat = new SimpleDateFormat(dateTimeField.getTimeFormat(), Locale.getDefault());
            inputField.setText(formatStringToRequiredFormat.format(dateRep));
        } else {
            setTomorrowDefault();
        }
    }
}
