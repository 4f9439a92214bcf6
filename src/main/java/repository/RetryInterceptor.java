package repository;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.j0_2;

import com.motorola.mdmclient.LogUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import w9.u_2;

import xa.b0_2;
import xa.c0_2;
import xa.s_2;
import xa.t_2;
import xa.y_2;

/**
 * Adds the mdm-token header when authenticated, sends the request, and retries failed responses.
 * With extendedRetry it also records and broadcasts a final failure.
 */
public final class RetryInterceptor implements t_2 {
    public final Application application;
    public final boolean extendedRetry;
    public final boolean authenticated;

    public RetryInterceptor(Application application, boolean extendedRetry, boolean authenticated) {
        i7.b_2.h(application, "application");
        this.application = application;
        this.extendedRetry = extendedRetry;
        this.authenticated = authenticated;
    }

    @Override
    public final c0_2 a(t_2.a_2 chain) {
        TokenRepository tokenRepository = new TokenRepository(application);

        // newRequest and response are holders shared with TokenRefreshCallback, which can replace
        // their values after a token refresh.
        ga.t_2 newRequest = new ga.t_2();

        y_2 request;
        if(authenticated){
            cb.g_2 realChain = (cb.g_2) chain;
            y_2 originalRequest = realChain.f;
            i7.b_2.h(originalRequest, "request");
            new LinkedHashMap<>();
            s_2 url = originalRequest.b;
            String method = originalRequest.c;
            b0_2 body = originalRequest.e;
            Map tags;
            if (originalRequest.f.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = u_2.B(originalRequest.f);
            }
            xa.r_2.a_2 headersBuilder = originalRequest.d.e();
            // The token is read for every intercepted request, so each authenticated send carries
            // the currently stored token.
            headersBuilder.a("mdm-token", tokenRepository.getToken(application));
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            xa.r_2 headers = headersBuilder.c();
            byte[] emptyBytes = ya.c_2.a;
            Map immutableTags;
            if (tags.isEmpty()) {
                immutableTags = w9.q_2.h;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                i7.b_2.g(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            request = new y_2(url, method, headers, body, immutableTags);
        }else{
            cb.g_2 realChain = (cb.g_2) chain;
            request = realChain.f;
        }

        newRequest.h = request;

        ga.t_2 response = new ga.t_2();
        cb.g_2 realChain2 = (cb.g_2) chain;
        response.h = realChain2.a(request);

        // Retries come on top of the first send. extendedRetry allows up to 1 + 3 = 4 sends;
        // otherwise 1 + 1 = 2.
        int retryCount = extendedRetry ? 3 : 1;
        int tryCount = 0;

        // Stops at the first response passing b() or when the tries run out.
        while (!((c0_2) response.h).b() && tryCount < retryCount) {

            // tryCount is logged before it is incremented, so the first retry logs 0. The failed
            // response is then closed before its holder can be overwritten.
            LogUtils.Companion.warn("RetryInterceptor", i7.b_2.o("Request failed. Retry Attempt : ", Integer.valueOf(tryCount)));
            ((c0_2) response.h).close();

            // For an authenticated request with status code 3, a new token is requested
            // and TokenRefreshCallback sends the request again with it
            if (authenticated && ((c0_2) response.h).k == 3) {
                LiveData tokenSource = tokenRepository.refreshToken();
                TokenRefreshCallback refreshCallback = new TokenRefreshCallback(tokenRepository, this, newRequest, chain, response);
                androidx.lifecycle.u_2 mediator = new androidx.lifecycle.u_2();
                j0_2 observer = new j0_2(mediator, refreshCallback);
                androidx.lifecycle.u_2.a_2 newSource = new androidx.lifecycle.u_2.a_2(tokenSource, observer);
                androidx.lifecycle.u_2.a_2 existing = (androidx.lifecycle.u_2.a_2) mediator.l.h(tokenSource, newSource);
                if (existing != null && existing.b != observer) {
                    throw new IllegalArgumentException("This source was already added with the different observer");
                }
                if (existing == null && mediator.d()) {
                    tokenSource.f(newSource);
                }
            } else {
                // Resends whatever newRequest holds, which may be the refreshed request written by
                // TokenRefreshCallback.
                response.h = (c0_2) realChain2.a((y_2) newRequest.h);
            }
            tryCount++;
        }

        // Only extendedRetry records a final failure, by setting the preference flag and sending a
        // broadcast. Otherwise the failed response is returned with nothing recorded.
        if (!((c0_2) response.h).b() && extendedRetry) {
            l3.a_2.a(application).edit().putBoolean("preferences_has_failed_to_sync", true).apply();
            k3.a_2.a(application).c(new Intent("android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED"));
        }

        return (c0_2) response.h;
    }
}
