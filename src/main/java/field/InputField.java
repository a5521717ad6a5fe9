/*
 * Enumerates four input-field constants: EMAIL, PASSWORD, SM_ID and UNDEFINED.
 */
package field;

public enum InputField {
    EMAIL,
    PASSWORD,
    SM_ID,
    UNDEFINED
}
