package callbacks;

/**
 * Optional error hook of ApiCallManager's observers; no caller passes one.
 */
public interface ErrorHandler {
}
