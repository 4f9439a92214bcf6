/*
 * Executes a prepared device-status call synchronously, clears MainRepository.isUpdating and posts
 * to result whether the backend accepted it. An exception from execute is captured, logged with
 * its message and posted as FALSE. For a non-successful response, the error body is read as text
 * for the log before FALSE is posted. invoke runs the work on a new instance tied to the given
 * scope and returns Unit.
 */
package repository;

import androidx.lifecycle.MutableLiveData;

import com.motorola.mdmclient.LogUtils;

import java.io.IOException;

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

@DebugMetadata(c = "com.motorola.mdmclient.repositories.MainRepository$sendDeviceStatus$1", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class SendDeviceStatusContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /* synthetic */ public Object scope;
    public final Call<ResponseBody> call;
    public final MutableLiveData<Boolean> result;
    // Its isUpdating flag is cleared as soon as execute returns or throws, before any error body
    // is read.
    public final MainRepository repository;

    public SendDeviceStatusContinuation(Call<ResponseBody> call, MainRepository mainRepository, MutableLiveData<Boolean> result, Continuation<? super SendDeviceStatusContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.call = call;
        this.repository = mainRepository;
        this.result = result;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        SendDeviceStatusContinuation next = new SendDeviceStatusContinuation(this.call, this.repository, this.result, (Continuation) continuation);
        next.scope = (CoroutineScope) receiver;
        next.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        SendDeviceStatusContinuation sendDeviceStatusContinuation = new SendDeviceStatusContinuation(this.call, this.repository, this.result, (Continuation) completion);
        sendDeviceStatusContinuation.scope = receiver;
        return (Continuation<Unit>) (Continuation) sendDeviceStatusContinuation;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        MainRepository mainRepository = this.repository;
        MutableLiveData<Boolean> liveData = this.result;
        Object outcome;
        try {
            outcome = call.execute();
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // outcome is either a Result.Failure or a Response, so at most one of the two blocks below
        // runs.
        Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (failure != null) {
            mainRepository.isUpdating = false;
            LogUtils.Companion.error("MainRepository", Intrinsics.stringPlus("Fail to send device status : Error : ", failure.getMessage()));
            liveData.postValue(Boolean.FALSE);
        }
        if (!(outcome instanceof Result.Failure)) {
            Response response = (Response) outcome;
            // Cleared before the error body is read, so the flag is false even if reading fails,
            // though result then receives no value.
            mainRepository.isUpdating = false;
            Boolean sent;
            // Only a response passing isSuccessful() posts TRUE. Any other response logs its error
            // body and posts FALSE.
            if (response.isSuccessful()) {
                LogUtils.Companion.info("MainRepository", "Device Status sent successfully");
                sent = Boolean.TRUE;
            } else {
                ResponseBody errorBody = response.errorBody();
                String errorText;
                // Reading the error body can throw, and the IOException then ends the coroutine.
                try {
                    // A missing error body logs the text null.
                    errorText = errorBody != null ? errorBody.string() : null;
                } catch (IOException e) {
                    throw rethrow(e);
                }
                LogUtils.Companion.error("MainRepository", Intrinsics.stringPlus("Fail to send device status : Error : ", errorText));
                sent = Boolean.FALSE;
            }
            liveData.postValue(sent);
        }
        return Unit.INSTANCE;
    }

    // Passes checked exceptions such as IOException through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and does nothing at runtime, so the IOException leaves
        // invokeSuspend even though the method declares no checked exceptions. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }


}
