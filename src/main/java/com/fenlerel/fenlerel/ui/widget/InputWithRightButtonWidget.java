/*
 * Single-line text input with a right-hand action label, an optional info icon and copy/delete
 * icons, used as a form field through VisibilityControlledWidget. setField supplies the label, the
 * info-dialog text and the id returned by getDeviceUniqueId. Those methods and the IP check
 * dereference the field, so setField must run before them. initFieldModeWidget and
 * initButtonModeWidget switch to a clipboard-driven mode: typing is off, a long press pastes, and
 * the delete and copy icons clear or copy the text. updateButtons keeps the action label and icons
 * in step with whether a value is present.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.HostActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.ui.widget.adddevice.VisibilityControlledWidget;

import app.text.ActivityUtils;

import dialog2.OffsetControlDialog;

public class InputWithRightButtonWidget extends ConstraintLayout implements VisibilityControlledWidget {

    private TextInputLayout inputContainer;
    private EditText inputEditText;
    private TextView actionText;
    private FrameLayout underline;
    private ImageView hintIcon;
    private ImageView copyIcon;
    private ImageView deleteIcon;
    private Field field;
    /**
     * Read by isMissingRequired only while no Field is set; once one is set, the field's own
     * isRequired decides.
     */
    private boolean required = false;

    public InputWithRightButtonWidget(Context context) {
        super(context);
        initViews();
    }

    public InputWithRightButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void updateHintColor() {
        // Only ever turns the hint accent; nothing here resets it when the text is cleared again.
        if (Oem.EZEE.isCurrent() && !inputEditText.getText().toString().isEmpty()) {
            inputContainer.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
    }

    private void clearInput() {
        // Clearing returns to the field-mode layout: action label shown, copy and delete icons
        // hidden.
        inputEditText.setText("");
        updateButtons(true, false, false);
    }

    private void copyToClipboard() {
        android.content.ClipboardManager clipboard = (ClipboardManager) copyIcon.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "Token" is only the clip's label; the copied content is the current input text.
        ClipData clip = ClipData.newPlainText("Token", inputEditText.getText().toString());
        clipboard.setPrimaryClip(clip);
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.widget_text_input_right_button, this);

        inputContainer = view.findViewById(R.id.input_container);
        inputEditText = view.findViewById(R.id.input_et);
        actionText = view.findViewById(R.id.action_tv);
        underline = view.findViewById(R.id.line);
        hintIcon = view.findViewById(R.id.hint_iv);
        copyIcon = view.findViewById(R.id.copy_iv);
        deleteIcon = view.findViewById(R.id.delete_iv);

        hintIcon.setOnClickListener(this::onHintClick);
        // This watcher runs on every change, including programmatic setText and pastes, so for
        // Oem.EZEE the hint turns accent as soon as any text appears.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Oem.EZEE.isCurrent() && !inputEditText.getText().toString().isEmpty()) {
                    inputContainer.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void onHintClick(View v) {
        showInfoDialog();
    }

    private void onCopyButtonClick(View v) {
        android.content.ClipboardManager clipboard = (ClipboardManager) copyIcon.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Token", inputEditText.getText().toString());
        clipboard.setPrimaryClip(clip);
    }

    private void onDeleteClick(View v) {
        clearInput();
    }

    private void onCopyIconClick(View v) {
        copyToClipboard();
    }

    private boolean onInputLongClick(View v) {
        pasteFromClipboard();
        // Returning true consumes the long press, so the EditText's default long-press handling
        // does not run after the paste.
        return true;
    }

    private void showInfoDialog() {
        HostActivity hostActivity = (HostActivity) (getContext());
        OffsetControlDialog dialog = new OffsetControlDialog();
        // Reads field, so setField must have run before the hint icon is tapped; setField hides
        // the icon when the field has no description.
        dialog.setDescription(field.getHintDescriptions());
        dialog.show(hostActivity.getSupportFragmentManager(), "info");
    }

    @Override
    public String getValue() {
        return inputEditText.getText().toString();
    }

    private void pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            // Only the first item of the primary clip is read. For a clip without text, getText
            // returns null and the input is left empty.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            if (item != null) {
                CharSequence textFromClipboard = item.getText();
                inputEditText.setText(textFromClipboard);
                // After a paste the widget shows the copy and delete icons and hides the action
                // label, the same layout as showCopyMode.
                updateButtons(false, true, true);
            }
        }
    }

    @Override
    public String getDeviceUniqueId() {
        return field.getFieldId();
    }

    @Override
    public void showValidationError() {}

    @Override
    public void validateMaxValue() {}

    @Override
    public void showRequiredError() {
        showRequiredError2();
    }

    private void showRequiredError2() {
        inputEditText.setError(getResources().getString(R.string.required));
    }

    @Override
    public boolean isMissingRequired() {
        if (field == null) {
            return required;
        }
        // A required value counts as missing only while this view itself is VISIBLE and the text
        // is empty. A hidden widget never blocks the form, even if its field is required.
        return getVisibility() == VISIBLE && field.isRequired && (inputEditText.getText().toString().isEmpty() || inputEditText.getText().toString().equals(""));
    }

    @Override
    public void setVisible(boolean visible) {}

    /**
     * isValueBelow always returns false and isValid always returns true, so only the required
     * check and the IP check can fail for this widget.
     */
    @Override
    public boolean isValueBelow(int value) {
        return false;
    }

    @Override
    public boolean isDependantConditionMet() {
        if (getField().getFieldId().equals("ip")) {
            if (getValue() == null || getValue().equals("")) {
                return true;
            } else {
                return ActivityUtils.isValidIpv4Address(getValue());
            }
        }
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setVisibilityAndDefault(boolean isVisible, Object defaultValue) {
        // defaultValue is not used; visibility is handed to setVisible.
        setVisible(isVisible);
    }

    /**
     * The int overload takes a string resource id, not a number to display.
     */
    public void setButtonActionText(int actionText) {
        this.actionText.setText(actionText);
    }

    public void setButtonActionText(String actionText) {
        this.actionText.setText(actionText);
    }

    public void setColorOfUnderline(int color) {
        underline.setBackgroundColor(color);
    }

    public void setField(Field field) {
        this.field = field;
        setHint(field.getLabel());
        // The info icon is shown only when the field has a hint description and is GONE otherwise.
        hintIcon.setVisibility(field.getHintDescriptions() != null ? VISIBLE : GONE);
    }

    public void setHint(String hint) {
        inputContainer.setHint(hint);
    }

    public void setInputText(String text) {
        inputEditText.setText(text);
        // The hint colour is refreshed after setting the text, so for Oem.EZEE a prefilled value
        // shows the accent label.
        updateHintColor();
    }

    public void setIsRequired(boolean required) {
        this.required = required;
    }

    public void setOnRightButtonClick(OnClickListener onClickListener) {
        actionText.setOnClickListener(onClickListener);
    }

    public void setOnTextChangeListener(TextWatcher watcher) {
        // Watchers are added, not replaced, so each call stacks another listener alongside the
        // internal one.
        inputEditText.addTextChangedListener(watcher);
    }

    public void setRightButtonText(String text) {
        actionText.setText(text);
    }

    @Override
    public String getDependantFieldError() {
        return getResources().getString(R.string.invalid_ip);
    }

    public void disableAndHideAction() {
        // Blocks editing and removes the action label from the layout; enableInput reverses both.
        inputEditText.setEnabled(false);
        actionText.setVisibility(GONE);
    }

    @Override
    public Field getField() {
        return field;
    }

    public void disableInput() {
        inputEditText.setEnabled(false);
    }

    public void showError() {
        inputEditText.setError(getResources().getString(R.string.required));
    }

    public void enableInput() {
        inputEditText.setEnabled(true);
        actionText.setVisibility(VISIBLE);
    }

    public void hideActionText() {
        actionText.setVisibility(GONE);
    }

    // The input is not editable directly: text is pasted on long click, cleared or copied via the icons.
    private void setupClipboardInput() {
        // Making the input non-focusable and non-clickable keeps the keyboard away. Keeping it
        // long-clickable leaves the long press as the only way to enter text.
        inputEditText.setFocusable(false);
        inputEditText.setClickable(false);
        inputEditText.setLongClickable(true);
        deleteIcon.setOnClickListener(this::onDeleteClick);
        copyIcon.setOnClickListener(this::onCopyIconClick);
        inputEditText.setOnLongClickListener(this::onInputLongClick);
    }

    private void updateButtons(boolean showActionText, boolean showCopyIcon, boolean showDeleteIcon) {
        // GONE rather than INVISIBLE, so hidden controls give their space to the input.
        actionText.setVisibility(showActionText ? VISIBLE : GONE);
        copyIcon.setVisibility(showCopyIcon ? VISIBLE : GONE);
        deleteIcon.setVisibility(showDeleteIcon ? VISIBLE : GONE);
    }

    public void showCopyMode() {
        updateButtons(false, true, true);
    }

    public void setupCopyMode() {
        // Unlike the clipboard modes, this disables the input and leaves the action label and
        // delete icon untouched.
        copyIcon.setVisibility(VISIBLE);
        inputEditText.setEnabled(false);
        copyIcon.setOnClickListener(this::onCopyButtonClick);
    }

    public void hideActionText2() {
        actionText.setVisibility(GONE);
    }

    public void showActionText() {
        actionText.setVisibility(VISIBLE);
    }

    public void initButtonModeWidget() {
        // Button mode starts as if a value were present: copy and delete icons shown, action label
        // hidden.
        setupClipboardInput();
        updateButtons(false, true, true);
    }

    public void initFieldModeWidget() {
        // Field mode starts empty: the action label is shown and the copy and delete icons are
        // hidden until a long-press paste swaps them.
        setupClipboardInput();
        updateButtons(true, false, false);
    }
}
