package com.fenlerel.fenlerel.ui.widget.adddevice;

import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

/**
 * Contract used to validate field widgets and collect their values.
 */
public interface FieldWidget {

    void showValidationError();

    boolean isValueBelow(int maxValue);

    /**
     * Shows a custom error message on the field widget.
     * Can be overridden by implementing classes.
     *
     * @param error the error message text
     */
    default void setErrorMessage(String error) {

    }

    void validateMaxValue();

    /**
     * By default any pattern is accepted, so only widgets that override this enforce one.
     */
    default boolean matchesPattern(String pattern) {
        return true;
    }

    String getDependantFieldError();

    String getDeviceUniqueId();

    Field getField();

    Object getValue();

    boolean isDependantConditionMet();

    boolean isValid();

    boolean isMissingRequired();

    void showRequiredError();

}
