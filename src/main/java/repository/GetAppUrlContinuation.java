package repository;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.models.remote.DownloadAppUrlResponse;

import lb.y_2;

import pa.c0_2;

import xa.d0_2;

/**
 * Coroutine body that fetches the download URL for one app action. It returns the URL, or null
 * when the call throws, the response fails, or the body is empty.
 */
@aa.e_2(c = "com.motorola.mdmclient.repositories.MainRepository$getAppUrl$2", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAppUrlContinuation extends aa.i_2 implements fa.p_2 {
    /* synthetic */ public Object scope;
    public final String $actionId;
    public final lb.b_2<DownloadAppUrlResponse> $call;

    public GetAppUrlContinuation(lb.b_2<DownloadAppUrlResponse> call, String actionId, y9.d_2<? super GetAppUrlContinuation> continuation) {
        super(2, (y9.d_2) continuation);
        this.$call = call;
        this.$actionId = actionId;
    }

    @Override
    public final Object T(Object receiver, Object continuation) {
        GetAppUrlContinuation next = new GetAppUrlContinuation(this.$call, this.$actionId, (y9.d_2) continuation);
        next.scope = (c0_2) receiver;
        // Unlike the send continuations, this returns the body's result, so the caller receives
        // the URL.
        return next.d(v9.m_2.a);
    }

    @Override
    public final y9.d_2<v9.m_2> b(Object receiver, y9.d_2<?> completion) {
        GetAppUrlContinuation getAppUrlContinuation = new GetAppUrlContinuation(this.$call, this.$actionId, (y9.d_2) completion);
        getAppUrlContinuation.scope = receiver;
        return (y9.d_2<v9.m_2>) (y9.d_2) getAppUrlContinuation;
    }

    @Override
    public final Object d(Object $result) {
        d3.d_2.B($result);
        c0_2 coroutineScope = (c0_2) this.scope;
        lb.b_2<DownloadAppUrlResponse> call = this.$call;
        Object outcome;
        // A Throwable from the call is kept as the outcome rather than propagating.
        try {
            outcome = call.c();
        } catch (Throwable th) {
            outcome = d3.d_2.h(th);
        }
        String actionId = this.$actionId;
        Throwable failure = v9.g_2.a(outcome);
        if (failure != null) {
            LogUtils.Companion.error("MainRepository", "Failed getting url for app action with id " + actionId + ": " + failure);
        }
        String appUrl = null;
        // A thrown failure leaves response null. It then takes the error branch below, where
        // nothing further is logged beyond the failure message above.
        y_2 response = (y_2) (outcome instanceof v9.g_2.a_2 ? null : outcome);
        if (response != null && response.a()) {
            DownloadAppUrlResponse body = (DownloadAppUrlResponse) response.b;
            if (body != null) {
                appUrl = body.getAppUrl();
            }
        } else {
            d0_2 errorBody = response == null ? null : response.c;
            Integer logged;
            if (errorBody != null) {
                Object errorOutcome;
                // Reading the error body can throw as well. That case is treated like a missing
                // body, which falls through to logging the status code.
                try {
                    errorOutcome = errorBody.e();
                } catch (Throwable th) {
                    errorOutcome = d3.d_2.h(th);
                }
                String errorText = (String) (errorOutcome instanceof v9.g_2.a_2 ? null : errorOutcome);
                if (errorText != null) {
                    logged = Integer.valueOf(LogUtils.Companion.error("MainRepository", i7.b_2.o("Invalid response getting url: ", errorText)));
                } else {
                    logged = null;
                }
            } else {
                logged = null;
            }
            // Without a readable error body, log the HTTP status code instead
            if (logged == null && response != null) {
                int statusCode = response.a.k;
                v9.j_2.b(LogUtils.Companion.error("MainRepository", i7.b_2.o("Invalid status code getting url ", Integer.valueOf(statusCode))));
            }
        }
        return appUrl;
    }
}
