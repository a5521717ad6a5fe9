/*
 * Labelled dropdown bound to a SelectField that shows or hides dependent widgets according to the
 * selected value. bindField works on a copy of the field, drops excluded values, fills an
 * ItemSpinnerAdapter and applies the default selection. Every selection passes through
 * notifyItemSelected, which either rejects a restricted item or records the position and refreshes
 * the dependants. The dependants list and dependantValues map are filled by registerDependant, and
 * getValue maps the selected description back to a value through the field. selectedIndex and
 * userSelected carry state between selections.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SelectField;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.VisibilityControlledWidget;

import base.HostActivity;
import dialog2.OffsetControlDialog;
import app.spinner.ItemSpinnerAdapter;
import selection.SelectItem;
import selection.SelectOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class SpinnerWidget extends ConstraintLayout implements FieldWidget, VisibilityControlledWidget {

    private TextView titleTv;
    private Spinner spinner;
    private LinearLayout lineView;
    private ImageView hintIv;


    /**
     * Invoked only when a restricted item is picked after an earlier selection and the previous
     * position has been restored.
     */
    private SelectionCallback selectionCallback;

    /**
     * Fallback text for the hint dialog when the bound field has no hint descriptions.
     */
    String hint;

    /**
     * Last accepted spinner position, written by refreshDependants and restored by
     * selectFirstEnabled.
     */
    private int selectedIndex = 0;
    private SelectField field;

    /**
     * Created in initViews. Registering the same widget twice adds it to this list twice, while
     * the map keeps only the latest options.
     */
    List<VisibilityControlledWidget> dependants;
    /**
     * False after bindField and true after the first notifyItemSelected, so a restricted default
     * is replaced by the first allowed item, whereas a later restricted pick is reverted.
     */
    private boolean userSelected = false;


    //this thing is to set as dependant
    private HashMap<VisibilityControlledWidget, List<SelectOption>> dependantValues = new HashMap<>();


    public SpinnerWidget(Context context) {
        super(context);
        initViews();
    }

    public SpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Shows the dependant with the default of the option matching the current value, or hides it.
     * For example, options [2, 3] with current value "3" make it visible with option 3's default.
     */
    public void registerDependant(VisibilityControlledWidget dependant, List<SelectOption> dependantValues) {
        List<Integer> flattenedValues = collectIds(dependantValues);
        this.dependantValues.put(dependant, dependantValues);
        this.dependants.add(dependant);

        // The current value must be integer text here, because Integer.parseInt throws
        // NumberFormatException otherwise.
        if (getValue() != null && flattenedValues.contains(Integer.parseInt(getValue().toString()))) {
            dependant.setVisibilityAndDefault(true, dependantValues.stream().filter(this::matchesCurrentValue).collect(Collectors.toList()).get(0).getDefaultValue());
        } else {
            dependant.setVisible(false);
        }
    }

    /**
     * Compares the option's value numerically with the current value parsed as an int.
     */
    private boolean matchesCurrentValue(SelectOption e) {
        return e.getValue() == Integer.parseInt(getValue().toString());
    }

    private boolean isCurrentValueOption(SelectOption s) {
        return s.getValue() == Integer.parseInt(getValue().toString());
    }


    public void setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    /**
     * Keeps the options' order and any duplicate values.
     */
    public ArrayList<Integer> collectIds(List<SelectOption> selectOptions){
        ArrayList<Integer> l = new ArrayList<>();
        for(SelectOption so : selectOptions){
            l.add(so.getValue());
        }
        return l;
    }

    /**
     * Works on a new SelectField built from the argument, so filterExcludedValues reassigns values
     * on that instance and not on the caller's.
     */
    public void bindField(SelectField field, boolean includeEmptyItem) {
        userSelected = false;
        this.field = new SelectField(field);
        // Runs after this.field is assigned so setTitle can add the required marker.
        setTitle(field.getLabel());
        if (this.field.getHintDescriptions() == null) {
            hintIv.setVisibility(GONE);
        } else {
            hintIv.setVisibility(VISIBLE);
        }
        // Filtering happens before the adapter is built, so excluded values never appear in the
        // dropdown.
        filterExcludedValues();

        ItemSpinnerAdapter adapter = new ItemSpinnerAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, this.field.getValues(), false);
        if (includeEmptyItem)
            adapter.addEmptyItem();
        spinner.setAdapter(adapter);
        applyDefaultSelection(this.field);
    }

    public void disable(){
        spinner.setEnabled(false);
        spinner.setBackground(null);
    }

    private void applyDefaultSelection(SelectField field) {
        // A null or empty value list leaves the spinner's selection untouched.
        if (field.values == null || field.values.isEmpty()) {
            return;
        }
        // With Integer values, defaultIndex is matched as a value, not a position. For example,
        // values [0, 5, 7] with defaultIndex 5 select position 1; restricted matches are skipped,
        // and the last match wins if several qualify.
        if (field.values.get(0).value instanceof Integer) {
            for (int i = 0; i < field.values.size(); i++) {
                if (field.values.get(i).value instanceof Integer && (int) (field.values.get(i).value) == field.defaultIndex && !field.values.get(i).isRestricted()) {
                    setSelection(i);
                }
            }
        } else {
            setSelection(field.defaultIndex);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isValueBelow(int i) {
        return false;
    }

    @Override
    public void showValidationError() {

    }

    @Override
    public void validateMaxValue() {

    }


    /**
     * The parameter is the selected position, stored as selectedIndex; each dependant is then
     * shown or hidden by the same rule registerDependant uses.
     */
    private void refreshDependants(int defaultValue) {
        selectedIndex = defaultValue;
        if(Oem.EZEE.isCurrent()){
            titleTv.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        if (dependants != null) {
            for (VisibilityControlledWidget field : dependants) {
                // A dependant with no options in the map is hidden.
                if (dependantValues.get(field) != null && collectIds(dependantValues.get(field)).contains(Integer.parseInt(getValue().toString()))) {
                    field.setVisibilityAndDefault(true, dependantValues.get(field).stream().filter(e -> isCurrentValueOption(e)).collect(Collectors.toList()).get(0).getDefaultValue());
                } else {
                    field.setVisible(false);
                }
            }
        }
    }

    @Override
    public String getDependantFieldError() {
        return null;
    }

    @Override
    public String getDeviceUniqueId() {
        return field.getFieldId();
    }

    @Override
    public Field getField() {
        return this.field;
    }

    public String getFieldId() {
        return this.field.getFieldId();
    }

    /**
     * Adapters set through setSpinnerAdapter must hold Strings, because every
     * non-ItemSpinnerAdapter item is cast to String.
     */
    public String getSelected() {
        if(spinner.getAdapter() instanceof ItemSpinnerAdapter){
            return ((SelectItem) spinner.getSelectedItem()).getDescription();
        }else{
            return (String) spinner.getSelectedItem();
        }
    }


    public String getSelectedOEMId() {
        // Null unless the selected item is an OEM.
        return spinner.getSelectedItem() instanceof OEM ? ((OEM) spinner.getSelectedItem()).id : null;
    }

    @Override
    public Object getValue() {
        // Translates the selected description back into the field's value.
        return this.field.getSelectedValue(getSelected());
    }

    @Override
    public boolean isDependantConditionMet() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isMissingRequired() {
        // A widget that is not visible is never missing. Otherwise it reports missing only when
        // the field is required, an item is selected and that item's description is empty.
        if(getVisibility() == VISIBLE){
            if(this.field.isRequired){
                return spinner.getSelectedItem() != null && "".equals(getSelected());
            }else{
                return false;
            }
        }
        return false;
    }

    @Override
    public void showRequiredError() {

    }


    private void filterExcludedValues() {
        // excludeFields maps a field id to the excluded numbers for that field; only this field's
        // own entry is applied.
        if (field.excludeFields != null && !field.excludeFields.isEmpty() && field.excludeFields.containsKey(field.getFieldId())) {
            Collection<SelectField.Value> values = field.values;
            if (field.excludeFields.get(field.getFieldId()) != null) {
                List<SelectField.Value> filtered = values.stream().filter(e -> isNotExcluded(e)).collect(Collectors.toList());
                field.values = filtered;
            }
        }
    }

    private boolean isNotExcluded(SelectField.Value e) {
        // Values must be Integers. Each is widened to a double (3 becomes 3.0) because the
        // excluded numbers are compared as Doubles.
        return !field.excludeFields.get(field.getFieldId()).contains((double) (int) e.value);
    }

    /**
     * Creates the dependants list, so it must run before registerDependant. Replacing the listener
     * through setItemSelectedListener bypasses notifyItemSelected, which means restricted-item
     * handling and dependant refresh no longer run.
     */
    private void initViews() {
        View v = inflate(getContext(), R.layout.widget_spinner, this);
        titleTv = v.findViewById(R.id.widget_spinner_title_tv);
        spinner = v.findViewById(R.id.widget_spinner_spinner);
        hintIv = v.findViewById(R.id.widget_spinner_hint_iv);
        lineView = v.findViewById(R.id.line);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                notifyItemSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        hintIv.setOnClickListener(this::onHintClicked);
        dependants = new ArrayList<>();
    }


    private void onHintClicked(View view) {
        showHintDialog();
    }

    private void showHintDialog() {
        // The context must be a HostActivity, because of this cast.
        FragmentActivity activity = (HostActivity) getContext();
        OffsetControlDialog dialog = new OffsetControlDialog();
        dialog.setDescription(field != null && field.getHintDescriptions() != null ? field.getHintDescriptions() : hint);
        dialog.show(activity.getSupportFragmentManager(), "info");
    }

    private void notifyItemSelected(int i) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // A restricted item is never kept; any other pick refreshes the dependants with its
        // position.
        if (adapter instanceof ItemSpinnerAdapter && ((SelectItem) adapter.getItem(i)).isRestricted()) {
            selectFirstEnabled();
        } else {
            refreshDependants(i);
        }
        userSelected = true;
    }

    // A restricted item was picked: fall back to the first allowed value, or to the previous selection
    private void selectFirstEnabled() {
        // Before any user selection, the first non-restricted value's position is selected; if
        // every value is restricted, nothing changes.
        if (!userSelected) {
            for (int i = 0; i < field.values.size(); i++) {
                if (!field.values.get(i).isRestricted()) {
                    setSelection(i);
                    return;
                }
            }
        } else {
            // Called directly on the spinner, which re-fires onItemSelected with the restored
            // position and then notifies the callback.
            spinner.setSelection(selectedIndex);
            notifySelectionCallback();
        }
    }

    private void notifySelectionCallback() {
        if (selectionCallback != null) {
            selectionCallback.onRestrictedItemSelected();
        }
    }

    public void setField(SelectField field) {
        bindField(field, false);
    }

    public void setHint(String hint) {
        // An empty hint is ignored, and a null hint throws NullPointerException.
        if (!hint.isEmpty()) {
            hintIv.setVisibility(VISIBLE);
            this.hint = hint;
        }
    }

    public void setSelection(int selection) {
        spinner.setSelection(selection);
        // Accent title colour applies only when Oem.EZEE.isCurrent() returns true and an item is
        // selected.
        if(Oem.EZEE.isCurrent() && spinner.getSelectedItem() != null){
            titleTv.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setSpinnerAdapter(ArrayAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setSpinnerDropdownEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
    }

    public void setTitle(String title) {
        if (field != null) {
            // Before a field is bound no marker is added; afterwards required fields get " *".
            title = field.isRequired ? title + " *" : title;
        }
        titleTv.setText(title);
    }

    public void setValue(Object defaultValue) {
        String key = "";
        if (defaultValue instanceof String) {
            key = field.getDescriptionForValue((String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            key = field.getDescriptionForValue(String.valueOf(defaultValue));
        } else if (defaultValue instanceof Double) {
            // Doubles are truncated, so 2.0 looks up "2".
            key = field.getDescriptionForValue(String.valueOf(((Double) defaultValue).intValue()));
        } else if (defaultValue instanceof Boolean) {
            key = field.getDescriptionForValue(String.valueOf(defaultValue));
            // Booleans first try "true"/"false", then fall back to "1"/"0".
            if (key.isEmpty()) {
                key = field.getDescriptionForValue(String.valueOf((((Boolean) defaultValue) ? 1 : 0)));
            }
        }
        // Selects every position whose description equals the key, so the last match wins. The
        // adapter must hold SelectItems.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (((SelectItem) spinner.getAdapter().getItem(i)).getDescription().equals(key)) {
                setSelection(i);
            }
        }
    }

    /**
     * Implemented by callers that want to react when a restricted choice is reverted.
     */
    public interface SelectionCallback {
        void onRestrictedItemSelected();
    }
}
