package callbacks;

import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;

/**
 * A lost connection carries no result; failures arrive as an ErrorResponse.
 */
public interface ErrorCallback extends Callback {

    void onNoConnection();

    void onError(ErrorResponse errorResponse);
}
