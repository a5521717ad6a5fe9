/*
 * Holds a text field in a TextInputLayout, with a hint icon that opens an info dialog using the
 * end_user_profile_plant_description text. bindField fills the text, the label and the icon
 * visibility in one call, and getTextValue reads the current text back. When Oem.EZEE is current,
 * the hint label colour follows focus and content. Otherwise it stays as the layout sets it unless
 * setAccentHintColor is called.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.HostActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

import dialog2.OffsetControlDialog;

public class InputWidgetWithInfoTip extends ConstraintLayout {

    private TextInputLayout inputLayout;
    private EditText inputEditText;
    private ImageView hintIcon;

    public InputWidgetWithInfoTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void onHintClick(View v) {
        showInfoDialog();
    }

    /**
     * The hint uses text_color only when the field loses focus while empty. Gaining focus, or
     * losing it with text present, switches to colorAccent, so a filled label stays highlighted.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && inputEditText.getText().toString().isEmpty()) {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.text_color)));
        } else {
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
    }

    private void showInfoDialog() {
        // The context must be a HostActivity, or this cast throws when the hint icon is tapped.
        HostActivity hostActivity = (HostActivity) (getContext());
        OffsetControlDialog dialog = new OffsetControlDialog();
        dialog.setDescription(getContext().getResources().getString(R.string.end_user_profile_plant_description));
        dialog.show(hostActivity.getSupportFragmentManager(), "info");
    }

    public void setAccentHintColor() {
        inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
    }

    public void disableInput() {
        inputEditText.setEnabled(false);
    }

   protected void initViews() {
        View view = inflate(getContext(), R.layout.widget_input_type_hint, this);

        inputLayout = view.findViewById(R.id.widget_input_type_hint_container);
        inputEditText = view.findViewById(R.id.widget_input_type_hint_input_et);

        hintIcon = view.findViewById(R.id.widget_input_type_hint_hint_iv);
        hintIcon.setOnClickListener(this::onHintClick);

        // The focus listener is registered only for this OEM, so other builds keep the layout's
        // hint colour on focus changes.
        if (Oem.EZEE.isCurrent()) {
            inputEditText.setOnFocusChangeListener(this::onFocusChanged);
        }
    }

    protected void setHintText(String hint, boolean isRequired) {
        // Required fields get a trailing " *": hint "Serial" with isRequired true becomes "Serial
        // *".
        String text = isRequired ? hint + " *" : hint;
        inputLayout.setHint(text);
    }

    /**
     * @param subtype       -> input text
     * @param hintText      -> hint of the input
     * @param isRequired    -> display *
     * @param hintIconState -> visibility of the hint icon
     */
    public void bindField(String subtype, String hintText, boolean isRequired, int hintIconState) {
        // hintIconState goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
        hintIcon.setVisibility(hintIconState);
        inputEditText.setText(subtype);
        setHintText(hintText, isRequired);
    }

    public String getTextValue() {
        return inputEditText.getText().toString();
    }

    /**
     * true enables typing and false blocks it; disableInput has the same effect as passing false.
     */
    public void setEditableField(boolean isAddDevice) {
        inputEditText.setEnabled(isAddDevice);
    }
}
