/*
 * Declares what an end-user row reads: id, name, company, connection and error state, error codes,
 * activity, and consumption and production formatted for an AppLang.
 */
package ui.adapters;

import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

public interface EndUser {
    String id();
    String consumption(AppLang appLang);
    String production(AppLang appLang);
    String firstName();
    String lastName();
    boolean isConnected();
    boolean hasError();
    boolean showErrorIfNotConnected();
    String company();
    String errorCode();
    ErrorCode getErrorCodes(String errorId);
    int deviceActivity();
}
