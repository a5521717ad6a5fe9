/*
 * Checked exception that carries an integer code alongside a required message, with an optional
 * cause.
 */
package app.errors;

import com.google.android.gms.common.internal.Preconditions;

public class CodedException extends Exception {
    private final int code;

    public CodedException(String message, int code) {
        // A null or empty message throws IllegalArgumentException here, so no CodedException is
        // ever built with one.
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        this.code = code;
    }

    public CodedException(String message, int code, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
