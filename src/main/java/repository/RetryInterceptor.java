package repository;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.motorola.mdmclient.LogUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the mdm-token header when authenticated, sends the request, and retries failed responses.
 * With extendedRetry it also records and broadcasts a final failure.
 */
public final class RetryInterceptor implements Interceptor {
    public final Application application;
    public final boolean extendedRetry;
    public final boolean authenticated;

    public RetryInterceptor(Application application, boolean extendedRetry, boolean authenticated) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.extendedRetry = extendedRetry;
        this.authenticated = authenticated;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        TokenRepository tokenRepository = new TokenRepository(application);

        // newRequest and response are holders shared with TokenRefreshCallback, which can replace
        // their values after a token refresh.
        Ref.ObjectRef<Request> newRequest = new Ref.ObjectRef<>();

        Request request;
        if(authenticated){
            Request originalRequest = chain.request();
            Intrinsics.checkNotNullParameter(originalRequest, "request");
            HttpUrl url = originalRequest.url();
            Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
            // The token is read for every intercepted request, so each authenticated send carries
            // the currently stored token.
            headersBuilder.add("mdm-token", tokenRepository.getToken(application));
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            Headers headers = headersBuilder.build();
            // The copy keeps the url, method, body and tags of the original request.
            request = originalRequest.newBuilder().headers(headers).build();
        }else{
            request = chain.request();
        }

        newRequest.element = request;

        Ref.ObjectRef<Response> response = new Ref.ObjectRef<>();
        response.element = chain.proceed(request);

        // Retries come on top of the first send. extendedRetry allows up to 1 + 3 = 4 sends;
        // otherwise 1 + 1 = 2.
        int retryCount = extendedRetry ? 3 : 1;
        int tryCount = 0;

        // Stops at the first response passing isSuccessful() or when the tries run out.
        while (!response.element.isSuccessful() && tryCount < retryCount) {

            // tryCount is logged before it is incremented, so the first retry logs 0. The failed
            // response is then closed before its holder can be overwritten.
            LogUtils.Companion.warn("RetryInterceptor", Intrinsics.stringPlus("Request failed. Retry Attempt : ", Integer.valueOf(tryCount)));
            response.element.close();

            // For an authenticated request refused with 401, a new token is requested
            // and TokenRefreshCallback sends the request again with it
            if (authenticated && response.element.code() == 401) {
                LiveData<Boolean> tokenSource = tokenRepository.refreshToken();
                TokenRefreshCallback refreshCallback = new TokenRefreshCallback(tokenRepository, this, newRequest, chain, response);
                // The mediator is not kept, and nothing observes it, so refreshCallback runs only
                // once the mediator gains an active observer.
                MediatorLiveData<Unit> mediator = new MediatorLiveData<>();
                mediator.addSource(tokenSource, value -> mediator.setValue(refreshCallback.apply(value)));
            }
            // Resends whatever newRequest holds, which may be the refreshed request written by
            // TokenRefreshCallback, so the closed response is always replaced.
            response.element = chain.proceed(newRequest.element);
            tryCount++;
        }

        // Only extendedRetry records a final failure, by setting the preference flag and sending a
        // broadcast. Otherwise the failed response is returned with nothing recorded.
        if (!response.element.isSuccessful() && extendedRetry) {
            PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("preferences_has_failed_to_sync", true).apply();
            LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED"));
        }

        return response.element;
    }
}
