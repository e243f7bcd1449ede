/*
 * Base RxJava subscriber that reports each request's lifecycle to an optional CallServiceListener
 * and turns failures into user-facing messages. onStart checks connectivity and either cancels the
 * call or signals its start. onError(Throwable) maps the failure to an ApiException with a code
 * and display message, then hands it to onError(ApiException), or to onResultError for server
 * result errors. Both handlers show a message or a token dialog and then finish through
 * onCompleted, which signals the end of the call. With a null listener all of this does nothing.
 */
package com.michael.jiayoule.api;

import com.google.gson.JsonParseException;
import com.michael.jiayoule.api.exception.ApiException;
import com.michael.jiayoule.api.exception.ResultException;
import com.michael.jiayoule.api.response.APIResponseCode;
import com.michael.jiayoule.api.response.JiaYouLeError;
import com.michael.jiayoule.utils.Utils;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class APISubscriber<T> extends Subscriber<T> {

    private static final int FORBIDDEN = 403;

    private static final int REQUEST_TIMEOUT = 408;
    // 5xx 服务器错误
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    // 4xx 客户端错误
    private static final int UNAUTHORIZED = 401;
    private static final int NOT_FOUND = 404;

    /**
     * May be null; every callback below checks it before use.
     */
    private CallServiceListener listener;

    public APISubscriber(CallServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Emitted values are ignored here, so a subscriber that needs the response body must override
     * this.
     */
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // The end of the call is signalled before classification; the overloads below call
        // onCompleted, which signals it a second time.
        if (listener != null) {
            listener.onEndCalling();
        }
        // 寻找异常的真正意义: e ends at the last throwable in the chain that still has a cause
        Throwable throwable = e;
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status code becomes the ApiException code, and the exception's own message
            // is shown.
            ApiException serverException = new ApiException(e, httpException.code());
            serverException.setDisplayMessage(e.getMessage());
            onError(serverException);
        } else if (e instanceof InterruptedIOException) {
            JiaYouLeError jiaYouLeError = JiaYouLeError.TIMEOUT_ERROR;
            ApiException apiException = new ApiException(e, jiaYouLeError.getCode());
            apiException.setDisplayMessage(jiaYouLeError.getMsg());
            onError(apiException);
        } else if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            ApiException apiException = new ApiException(resultException, resultException.getErrCode());
            apiException.setDisplayMessage(resultException.getMessage());
            onResultError(apiException);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            JiaYouLeError jiaYouLeError = JiaYouLeError.PARSE_JSON_ERROR;
            ApiException apiException = new ApiException(e, jiaYouLeError.getCode());
            apiException.setDisplayMessage(e.getMessage());
            onError(apiException);
        } else if (e instanceof UnknownHostException) {
            JiaYouLeError jiaYouLeError = JiaYouLeError.NETWORK_ERROR;
            ApiException apiException = new ApiException(e, jiaYouLeError.getCode());
            apiException.setDisplayMessage(jiaYouLeError.getMsg());
            onError(apiException);
        } else {
            JiaYouLeError jiaYouLeError = JiaYouLeError.UNKNOWN_ERROR;
            ApiException apiException = new ApiException(e, jiaYouLeError.getCode());
            apiException.setDisplayMessage(e.getMessage());
            onError(apiException);
        }
    }

    /**
     * Shows the display message, then finishes through onCompleted; it is protected so subclasses
     * can override it.
     */
    protected void onError(ApiException exception) {
        if (listener != null) {
            listener.showSnackError(exception.getDisplayMessage());
            onCompleted();
        }
    }

    protected void onResultError(ApiException exception) {
        if (listener != null) {
            if (exception != null
                    && exception.getCode() == APIResponseCode.INVALID_TOKEN.getCode()) {
                listener.showInvalidTokenDialog();
            } else {
                listener.showSnackError(exception.getDisplayMessage());
            }
            onCompleted();
        }
    }

    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onEndCalling();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            // Connectivity is checked before the request starts. When offline, the subscriber
            // unsubscribes, reports the end of the call and then the missing network, and
            // onStartCalling is never called.
            if (!Utils.isNetworkAvailable()) {
                unsubscribe();
                listener.onEndCalling();
                listener.networkUnavailable();
            } else {
                listener.onStartCalling();
            }
        }
    }

    /**
     * Callbacks through which the subscriber reports call progress, loss of network and errors.
     */
    public interface CallServiceListener {
        void onStartCalling();

        void onEndCalling();

        void networkUnavailable();

        void showInvalidTokenDialog();

        void showSnackError(String message);
    }
}
