/*
 * Lists a field's switching times in a RecyclerView through SwitchingTimesAdapter, and edits that
 * list in place when the adapter's listener reports changes back through removeSwitchingTime and
 * setSwitchingTime. After bindValues, values is the very list passed in, so these edits change the
 * caller's list too, and getValue returns it. The add button, wired only by setListener, asks the
 * listener for a new item at index values.size(), which setSwitchingTime then appends. bindField
 * supplies day names and actions and must precede getFieldId or getDeviceUniqueId; validation
 * hooks report no errors.
 */
package com.fenlerel.fenlerel.ui.widget.adddevice;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.control.SwitchingTimesListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SwitchingTimesField;

import app.ui.switchingtimes.SwitchingTimesAdapter;

import java.util.ArrayList;
import java.util.List;

public class SwitchingTimesWidget extends ConstraintLayout implements FieldWidget, VisibilityControlledWidget, SwitchingTimesListener {

    /**
     * Starts empty and is replaced by bindValues when that receives a List.
     */
    List<SwitchingTimesValue> values = new ArrayList<>();

    protected SwitchingTimesField switchingField;

    private FloatingActionButton addButton;

    private RecyclerView recyclerView;

    SwitchingTimesAdapter adapter = new SwitchingTimesAdapter();

    SwitchingTimesAdapter.SwitchingTimesListener listener;

    public SwitchingTimesWidget(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View widget = View.inflate(getContext(), R.layout.widget_switching_time_checkbox_type, this);
        recyclerView = widget.findViewById(R.id.widget_checkbox_type_times_list_rv);
        addButton = widget.findViewById(R.id.widget_checkbox_type_add_time_btn);
    }

    private void notifyAddTime(SwitchingTimesAdapter.SwitchingTimesListener listener, View view) {
        // Requests the next free index, e.g. 3 when three times exist, so setSwitchingTime appends
        // rather than replaces.
        listener.onNewItemRequested(values.size());
    }

    @Override
    public void setVisible(boolean shouldShow) {
        setVisibility(shouldShow ? VISIBLE : GONE);
    }

    @Override
    public void showValidationError() {

    }

    @Override
    public boolean isValueBelow(int value) {
        return false;
    }

    @Override
    public void validateMaxValue() {

    }

    @Override
    public String getDependantFieldError() {
        return null;
    }

    @Override
    public String getDeviceUniqueId() {
        return switchingField.getFieldId();
    }

    @Override
    public Field getField() {
        return switchingField;
    }

    public String getFieldId() {
        return switchingField.getFieldId();
    }

    @Override
    public Object getValue() {
        return values;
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
        return false;
    }

    @Override
    public void showRequiredError() {

    }

    public void setListener(SwitchingTimesAdapter.SwitchingTimesListener listener) {
        this.listener = listener;
        adapter.setListener(this.listener);
        // The add button has no click action until this is called.
        addButton.setOnClickListener((v) -> {
            notifyAddTime(listener, v);
        });
    }

    public void hideAddButton() {
        addButton.hide();
    }

    public void bindField(SwitchingTimesField field, String actionCode) {
        switchingField = field;
        adapter.setDayNames(field.getDays());
        adapter.setActions(field.getActions(actionCode));
    }

    public void bindValues(Object value, boolean disabledEdit) {
        // The adapter is attached even when value is not a List; then values and the adapter's
        // times stay as they were. The cast does not check element types.
        recyclerView.setAdapter(adapter);
        if (value instanceof List<?>) {
            values = (List<SwitchingTimesValue>) value;
            adapter.setSwitchingTimes(values, disabledEdit);
        }
    }

    @Override
    public void removeSwitchingTime(int position) {
        values.remove(position);
        // Passing false enables editing after any change, even if bindValues disabled it.
        adapter.setSwitchingTimes(values, false);
    }

    @Override
    public void setSwitchingTime(int position, SwitchingTimesValue time) {
        // A position equal to the size appends; a smaller one replaces; a larger one makes set
        // throw IndexOutOfBoundsException.
        if (values.size() == position) {
            values.add(time);
        } else {
            values.set(position, time);
        }
        adapter.setSwitchingTimes(values, false);
    }
}
