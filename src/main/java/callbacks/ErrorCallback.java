package callbacks;

import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;

/**
 * Success carries no result; failures arrive as an ErrorResponse.
 */
public interface ErrorCallback extends Callback {

    void onSuccess();

    void onError(ErrorResponse errorResponse);
}
