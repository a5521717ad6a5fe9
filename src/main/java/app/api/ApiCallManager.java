package app.api;

import android.content.Context;

import api.remote.RemoteService;

import callbacks.Callback;
import callbacks.ErrorCallback;
import callbacks.ErrorHandler;
import callbacks.ResultCallback;

import com.fenlerel.fenlerel.data.model.api.response.ErrorResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import od.i_2;
import pb.g_2;
import sb.b_2;
import app.json.f_2;
import app.net.e0_2;

public class ApiCallManager implements RemoteService {
    private Context context;

    private List<b_2> subscriptions;

    ApiCallManager(Context context) {
        this.context = context;
    }

    private void addToList(final b_2 subscription) {
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);
    }

    private <T> g_2<T> createObserver(
            final ResultCallback<T> resultCallback,
            final Callback callback,
            final ErrorHandler errorHandler) {

        return new g_2<T>() {
            @Override
            public void a(T t) {
                if (resultCallback != null) {
                    resultCallback.onResult(t);
                }
            }

            @Override
            public void b() {

            }

            @Override
            public void c(b_2 subscription) {
                ApiCallManager.this.addToList(subscription);
            }

            @Override
            public void onError(Throwable e) {

                // Without a callback, errors are dropped, while results still reach
                // resultCallback.
                if (callback == null) return;

                // Only an ErrorCallback gets a parsed ErrorResponse. A plain Callback always
                // receives the raw Throwable.
                if (callback instanceof ErrorCallback) {
                    if (e instanceof i_2) {
                        ErrorResponse errorResponse;
                        f_2 parser = new t6.g_2()
                            .b();
                        e0_2 errorBody = ((i_2) e)
                                .d().d();

                        if (errorBody != null) {
                            try {
                                errorResponse = parser.h(
                                        errorBody.n(), ErrorResponse.class);
                                /// Fall back to the HTTP status when the body
                                /// gives no response.
                                if (errorResponse == null) {
                                    // The body parsed to null, so the response is built from the
                                    // i_2 accessors instead; c() fills both text arguments.
                                    errorResponse = new ErrorResponse(
                                            ((i_2) e).a(),
                                            ((i_2) e).c(),
                                            ((i_2) e).c());
                                }
                                ((ErrorCallback) callback).onError(errorResponse);

                            } catch (IOException e1) {
                                nb.a_2.e(e);
                            } catch (Exception e1) {
                                //generic 500 error
                                ((ErrorCallback) callback).onError(new ErrorResponse(500, "", ""));
                            }
                        }
                    } else if (e instanceof IOException) {
                        ((ErrorCallback) callback).onSuccess();
                    } else {
                        callback.onError(e);
                    }
                } else {
                    callback.onError(e);
                }
            }
        };

    }

    /**
     * Adds subscription to this manager's list
     */
    static void addSubscription(final ApiCallManager manager, final b_2 subscription) {
        manager.addToList(subscription);
    }

    <T> g_2<T> observe(final ResultCallback<T> resultCallback, final Callback callback) {
        return createObserver(resultCallback, callback, null);
    }

    /**
     * Disposes and clears entire subscriptions list
     */
    @Override
    public void dispose() {
        // The list is created lazily in addToList, so calling dispose before any subscription
        // arrives does nothing.
        if (subscriptions != null) {
            for (b_2 subscription : subscriptions) {
                // Null entries and entries whose g() returns true are skipped. Clearing afterwards
                // means a second dispose has nothing left to reach.
                if (subscription != null && !subscription.g()) {
                    subscription.j();
                }
            }
            subscriptions.clear();
        }
    }
}
