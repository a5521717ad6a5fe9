package app.errors;

import p3.p_2;

public class CodedException extends Exception {
    /**
     * Kept alongside the message; any int is accepted, including zero and negatives.
     */
    private final int code;

    public CodedException(String message, int code) {
        super(p_2.g(message, "Provided message must not be empty."));
        this.code = code;
    }

    public CodedException(String message, int code, Throwable cause) {
        super(p_2.g(message, "Provided message must not be empty."), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
