/*
 * Launched by DeviceLogsRepository.createRequestToSendDeviceLogs, it executes the prepared call
 * synchronously, clears the repository's sending flag and posts the outcome to result. An
 * exception from execute is caught, its message logged and FALSE posted. A response posts TRUE
 * only when it is successful. postValue is used because the body runs on the IO dispatcher, not
 * the main thread. invoke runs the body on a fresh copy bound to the given scope and always
 * returns Unit.
 */
package repository;

import androidx.lifecycle.MutableLiveData;

import com.motorola.mdmclient.LogUtils;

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

@DebugMetadata(c = "com.motorola.mdmclient.repositories.DeviceLogsRepository$createRequestToSendDeviceLogs$1", f = "DeviceLogsRepository.kt", l = {}, m = "invokeSuspend")
public final class SendDeviceLogsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /* synthetic */ public Object scope;
    public final Call<ResponseBody> call;
    // Shared with the launcher. Its sending flag blocks overlapping sends and is reset here on
    // both the exception and the response path.
    public final DeviceLogsRepository repository;
    public final MutableLiveData<Boolean> result;

    public SendDeviceLogsContinuation(Call<ResponseBody> call, DeviceLogsRepository deviceLogsRepository, MutableLiveData<Boolean> result, Continuation<? super SendDeviceLogsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.call = call;
        this.repository = deviceLogsRepository;
        this.result = result;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        SendDeviceLogsContinuation next = new SendDeviceLogsContinuation(this.call, this.repository, this.result, (Continuation) continuation);
        next.scope = (CoroutineScope) receiver;
        next.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        SendDeviceLogsContinuation sendDeviceLogsContinuation = new SendDeviceLogsContinuation(this.call, this.repository, this.result, (Continuation) completion);
        sendDeviceLogsContinuation.scope = receiver;
        return (Continuation<Unit>) (Continuation) sendDeviceLogsContinuation;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Object outcome;

        try {
            // Blocks the IO thread until a response returns, after any retries made by the
            // RetryInterceptor inside the client.
            outcome = call.execute();
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }

        // outcome is either a Result.Failure or a Response, so exactly one of the two blocks below
        // runs and posts a value.
        Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (failure != null) {
            this.repository.sending = false;
            LogUtils.Companion.error("DeviceLogsRepository", Intrinsics.stringPlus("Fail to send device logs : Error : ", failure.getMessage()));
            this.result.postValue(Boolean.FALSE);
        }

        if (!(outcome instanceof Result.Failure)) {
            Response response = (Response) outcome;
            this.repository.sending = false;
            Boolean sent;
            // Only a response passing isSuccessful() counts as sent. Any other response logs its
            // error body and posts FALSE.
            if (response.isSuccessful()) {
                LogUtils.Companion.info("DeviceLogsRepository", "Device Logs sent successfully");
                sent = Boolean.TRUE;
            } else {
                LogUtils.Companion.error("DeviceLogsRepository", Intrinsics.stringPlus("Fail to send device logs: Error : ", response.errorBody()));
                sent = Boolean.FALSE;
            }
            this.result.postValue(sent);
        }
        return Unit.INSTANCE;
    }


}
