/*
 * Shows a read-only text field with a hint and a change button, and reports to an EditTextListener
 * tagged with an InputField type. The field is disabled at creation, so its text changes only
 * through applyText or setText. Change taps and email check results reach the listener only once
 * setListener or setChangeClickListener has set a type other than UNDEFINED.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;

import field.InputField;

import app.text.ActivityUtils;

public final class EditTextWithButton extends ConstraintLayout {
    private EditText editText;
    private TextView changeView;
    private TextInputLayout textInputLayout;
    /**
     * Stays UNDEFINED until a setter runs, and while it does no listener callback fires.
     */
    private InputField type;
    private EditTextWithButton.EditTextListener listener;

    public EditTextWithButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.type = InputField.UNDEFINED;
        this.initViews();
    }

    private final void initViews() {
        View view = View.inflate(this.getContext(), R.layout.edit_text_with_button, this);
        this.editText = (EditText) view.findViewById(R.id.edit_text_with_button_et);
        this.editText.setEnabled(false);
        this.changeView = (TextView) view.findViewById(R.id.edit_text_with_button_tv);
        this.textInputLayout = (TextInputLayout) view.findViewById(R.id.edit_text_with_button_til);
        // Forwards taps on the change button to the listener for the current field type.
        this.changeView.setOnClickListener(clickedView -> {
            if (this.type != InputField.UNDEFINED) {
                EditTextWithButton.EditTextListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onChangeClicked(this.type);
                }
            }
        });
    }

    /**
     * With validate true, the text is checked as an email whatever the type. Valid text is shown
     * and passed to onTextConfirmed. Invalid text leaves the field unchanged and triggers
     * onValidationFailed. With validate false, the text is shown with no check and no callback.
     */
    public final void applyText(String text, boolean validate) {
        EditTextWithButton.EditTextListener currentListener;
        if (validate) {
            if (ActivityUtils.isValidEmail(text)) {
                this.editText.setText(text);
                if (this.type != InputField.UNDEFINED) {
                    currentListener = this.listener;
                    if (currentListener != null) {
                        currentListener.onTextConfirmed(this.type, text);
                    }
                }
            } else if (this.type != InputField.UNDEFINED) {
                currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onValidationFailed(this.type);
                }
            }
        } else {
            this.editText.setText(text);
        }
    }

    public final void hideChangeButton() {
        this.changeView.setVisibility(View.GONE);
    }

    /**
     * Replaces the default listener set in initViews, so taps no longer reach onChangeClicked; the
     * type is still updated.
     */
    public final void setChangeClickListener(View.OnClickListener onClickListener, InputField type) {
        this.changeView.setOnClickListener(onClickListener);
        this.type = type;
    }

    /**
     * Setting the type here also decides how setText behaves (EMAIL validates, PASSWORD switches
     * input type).
     */
    public final void setListener(EditTextWithButton.EditTextListener listener, InputField type) {
        this.listener = listener;
        this.type = type;
    }

    public final String getTextValue() {
        return this.editText.getText().toString();
    }

    public final void setInputType(int inputType) {
        this.editText.setInputType(inputType);
    }

    /**
     * Unlike applyText, only the EMAIL type is validated here, and a valid email is shown without
     * calling onTextConfirmed.
     */
    public final void setText(String text) {
        if (this.type == InputField.EMAIL) {
            if (!ActivityUtils.isValidEmail(text)) {
                if (this.type != InputField.UNDEFINED) {
                    EditTextWithButton.EditTextListener currentListener = this.listener;
                    if (currentListener == null) {
                        return;
                    }

                    currentListener.onValidationFailed(this.type);
                }
                return;
            }

            this.editText.setText(text);
        } else if (this.type == InputField.PASSWORD) {
            // For PASSWORD, the input type is reset to this fixed value before the text is set,
            // overriding any earlier setInputType call.
            this.editText.setInputType(129);
            this.editText.setText(text);
        } else {
            this.editText.setText(text);
        }
    }

    public final void setTitle(String title) {
        this.textInputLayout.setHint(title);
    }

    public interface EditTextListener {
        void onTextConfirmed(InputField type, String text);

        void onChangeClicked(InputField type);

        void onValidationFailed(InputField type);
    }
}
