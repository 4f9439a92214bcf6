/*
 * Runs a Retrofit call for an app download URL synchronously and returns that URL string, or null.
 * Any exception from execute is captured as a Result failure and logged with actionId instead of
 * propagating. A non-successful response logs its error body text, or its status code when the
 * body is missing or unreadable. A successful response with no body also returns null. invoke and
 * create both copy call and actionId into a new instance bound to the given scope.
 */
package repository;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.models.remote.DownloadAppUrlResponse;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

@DebugMetadata(c = "com.motorola.mdmclient.repositories.MainRepository$getAppUrl$2", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAppUrlContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /* synthetic */ public Object scope;
    // Used only in the failure log message, to identify whose URL lookup failed.
    public final String actionId;
    public final Call<DownloadAppUrlResponse> call;

    public GetAppUrlContinuation(Call<DownloadAppUrlResponse> call, String actionId, Continuation<? super GetAppUrlContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.call = call;
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Runs the body directly on the new instance and returns its result, the URL string or
        // null.
        GetAppUrlContinuation next = new GetAppUrlContinuation(this.call, this.actionId, (Continuation) continuation);
        next.scope = (CoroutineScope) receiver;
        return next.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        GetAppUrlContinuation getAppUrlContinuation = new GetAppUrlContinuation(this.call, this.actionId, (Continuation) completion);
        getAppUrlContinuation.scope = receiver;
        return (Continuation<Unit>) (Continuation) getAppUrlContinuation;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Object outcome;
        try {
            // execute blocks the calling thread until the response arrives or an exception is
            // thrown.
            outcome = call.execute();
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (failure != null) {
            LogUtils.Companion.error("MainRepository", "Failed getting url for app action with id " + actionId + ": " + failure);
        }
        String appUrl = null;
        // After a failure, response is null and the else branch below runs, but there errorBody
        // stays null and neither log fires. Only the earlier failure log is written.
        Response<DownloadAppUrlResponse> response = (Response<DownloadAppUrlResponse>) (outcome instanceof Result.Failure ? null : outcome);
        if (response != null && response.isSuccessful()) {
            DownloadAppUrlResponse body = response.body();
            // A successful response with an empty body leaves appUrl null, which the caller cannot
            // tell apart from a failure.
            if (body != null) {
                appUrl = body.getAppUrl();
            }
        } else {
            ResponseBody errorBody = response == null ? null : response.errorBody();
            Integer logged;
            if (errorBody != null) {
                Object errorOutcome;
                try {
                    // string() consumes the body. If reading throws, the error is dropped and the
                    // status-code log below runs instead.
                    errorOutcome = errorBody.string();
                } catch (Throwable th) {
                    errorOutcome = ResultKt.createFailure(th);
                }
                String errorText = (String) (errorOutcome instanceof Result.Failure ? null : errorOutcome);
                if (errorText != null) {
                    // logged only records that this branch wrote a log line; its integer value is
                    // not used otherwise.
                    logged = Integer.valueOf(LogUtils.Companion.error("MainRepository", Intrinsics.stringPlus("Invalid response getting url: ", errorText)));
                } else {
                    logged = null;
                }
            } else {
                logged = null;
            }
            // Without a readable error body, log the HTTP status code instead
            if (logged == null && response != null) {
                int statusCode = response.code();
                LogUtils.Companion.error("MainRepository", Intrinsics.stringPlus("Invalid status code getting url ", Integer.valueOf(statusCode)));
            }
        }
        return appUrl;
    }
}
