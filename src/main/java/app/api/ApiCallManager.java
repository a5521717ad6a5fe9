/*
 * Tracks RxJava subscriptions and turns stream results and errors into callback calls. Each
 * observer built by observe registers its Disposable with this manager when it is subscribed,
 * passes every emitted item to the result callback, and sorts failures into parsed HTTP error
 * bodies, a no-connection signal or a plain Throwable, depending on the callback's type. dispose
 * cancels every tracked subscription and empties the list, so observers keep their streams alive
 * only until the manager is disposed.
 */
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import logging.Logger;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class ApiCallManager implements RemoteService {
    private Context context;

    /**
     * Created on first use by addToList and null until then; holds Disposables from observers
     * built here and from addSubscription until dispose clears it.
     */
    private List<Disposable> subscriptions;

    ApiCallManager(Context context) {
        this.context = context;
    }

    /**
     * Allocates the list on the first call only; the same Disposable added twice is stored twice.
     */
    private void addToList(final Disposable subscription) {
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);
    }

    /**
     * A null resultCallback means emitted items are dropped, and a null callback means errors are
     * dropped; onComplete does nothing.
     */
    private <T> Observer<T> createObserver(
            final ResultCallback<T> resultCallback,
            final Callback callback,
            final ErrorHandler errorHandler) {

        return new Observer<T>() {
            @Override
            public void onNext(T t) {
                if (resultCallback != null) {
                    resultCallback.onResult(t);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable subscription) {
                // Registering here ties the stream's lifetime to this manager, so dispose can
                // cancel it.
                ApiCallManager.this.addToList(subscription);
            }

            @Override
            public void onError(Throwable e) {

                if (callback == null) return;

                // Only an ErrorCallback gets the HTTP and connection branches; any other callback
                // receives the raw Throwable.
                if (callback instanceof ErrorCallback) {
                    if (e instanceof HttpException) {
                        ErrorResponse errorResponse;
                        Gson parser = new GsonBuilder()
                            .create();
                        // The error body is read through string(), which consumes it, so it is
                        // parsed once here.
                        ResponseBody errorBody = ((HttpException) e)
                                .response().errorBody();

                        if (errorBody != null) {
                            try {
                                errorResponse = parser.fromJson(
                                        errorBody.string(), ErrorResponse.class);
                                /// Fall back to the HTTP status when the body
                                /// gives no response.
                                if (errorResponse == null) {
                                    // The body parsed to null, so the response is built from the
                                    // HttpException accessors instead; message() fills both text arguments.
                                    errorResponse = new ErrorResponse(
                                            ((HttpException) e).code(),
                                            ((HttpException) e).message(),
                                            ((HttpException) e).message());
                                }
                                ((ErrorCallback) callback).onError(errorResponse);

                            } catch (IOException e1) {
                                // A failure reading the body is logged with the original
                                // HttpException and no callback is invoked.
                                Logger.e(e);
                            } catch (Exception e1) {
                                //generic 500 error
                                ((ErrorCallback) callback).onError(new ErrorResponse(500, "", ""));
                            }
                        }
                    } else if (e instanceof IOException) {
                        ((ErrorCallback) callback).onNoConnection();
                    } else {
                        // Any Throwable that is neither an HttpException nor an IOException
                        // reaches the generic onError.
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
    static void addSubscription(final ApiCallManager manager, final Disposable subscription) {
        // Lets code in this package attach a Disposable it created elsewhere, so the same dispose
        // call cancels it.
        manager.addToList(subscription);
    }

    <T> Observer<T> observe(final ResultCallback<T> resultCallback, final Callback callback) {
        // Observers built this way have no ErrorHandler.
        return createObserver(resultCallback, callback, null);
    }

    /**
     * Disposes and clears entire subscriptions list
     */
    @Override
    public void dispose() {
        // The list is null when nothing has subscribed yet, and then dispose does nothing.
        if (subscriptions != null) {
            for (Disposable subscription : subscriptions) {
                // Null entries and entries whose isDisposed() returns true are skipped. Clearing afterwards
                // means a second dispose has nothing left to reach.
                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
            }
            // The list object is kept, so observers subscribed later are added to the same list.
            subscriptions.clear();
        }
    }
}
