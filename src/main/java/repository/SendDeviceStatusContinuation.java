package repository;

import androidx.lifecycle.v_2;

import com.motorola.mdmclient.LogUtils;

import lb.y_2;

import pa.c0_2;

import xa.d0_2;

/**
 * Coroutine body that sends device status. It runs the call once, clears isUpdating, and reports
 * the outcome through the live data.
 */
@aa.e_2(c = "com.motorola.mdmclient.repositories.MainRepository$sendDeviceStatus$1", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class SendDeviceStatusContinuation extends aa.i_2 implements fa.p_2 {
    /* synthetic */ public Object scope;
    public final lb.b_2<d0_2> $schema;
    public final v_2<Boolean> $imsiLiveData;
    public final MainRepository this$0;

    public SendDeviceStatusContinuation(lb.b_2<d0_2> call, MainRepository mainRepository, v_2<Boolean> liveData, y9.d_2<? super SendDeviceStatusContinuation> continuation) {
        super(2, (y9.d_2) continuation);
        this.$schema = call;
        this.this$0 = mainRepository;
        this.$imsiLiveData = liveData;
    }

    @Override
    public final Object T(Object receiver, Object continuation) {
        // Runs the body on a fresh copy and discards its return value.
        SendDeviceStatusContinuation next = new SendDeviceStatusContinuation(this.$schema, this.this$0, this.$imsiLiveData, (y9.d_2) continuation);
        next.scope = (c0_2) receiver;
        next.d(v9.m_2.a);
        return v9.m_2.a;
    }

    @Override
    public final y9.d_2<v9.m_2> b(Object receiver, y9.d_2<?> completion) {
        SendDeviceStatusContinuation sendDeviceStatusContinuation = new SendDeviceStatusContinuation(this.$schema, this.this$0, this.$imsiLiveData, (y9.d_2) completion);
        sendDeviceStatusContinuation.scope = receiver;
        return (y9.d_2<v9.m_2>) (y9.d_2) sendDeviceStatusContinuation;
    }

    @Override
    public final Object d(Object $result) {
        d3.d_2.B($result);
        c0_2 coroutineScope = (c0_2) this.scope;
        lb.b_2<d0_2> call = this.$schema;
        MainRepository mainRepository = this.this$0;
        v_2<Boolean> liveData = this.$imsiLiveData;
        Object outcome;
        // Any Throwable from the call becomes the outcome, so the checks below handle thrown
        // errors as well as responses.
        try {
            outcome = call.c();
        } catch (Throwable th) {
            outcome = d3.d_2.h(th);
        }
        Throwable failure = v9.g_2.a(outcome);
        // A thrown failure clears isUpdating and posts FALSE, just as a failed response does.
        if (failure != null) {
            mainRepository.isUpdating = false;
            LogUtils.Companion.error("MainRepository", i7.b_2.o("Fail to send device status : Error : ", failure.getMessage()));
            liveData.i(Boolean.FALSE);
        }
        if (!(outcome instanceof v9.g_2.a_2)) {
            y_2 response = (y_2) outcome;
            mainRepository.isUpdating = false;
            Boolean sent;
            // Only a response passing response.a() posts TRUE. Any other response logs its error
            // body and posts FALSE.
            if (response.a()) {
                LogUtils.Companion.info("MainRepository", "Device Status sent successfully");
                sent = Boolean.TRUE;
            } else {
                LogUtils.Logger logger = LogUtils.Companion;
                String logTag = "MainRepository";
                d0_2 errorBody = response.c;
                logger.error(logTag, i7.b_2.o("Fail to send device status : Error : ", errorBody != null ? errorBody.e() : null));
                sent = Boolean.FALSE;
            }
            liveData.i(sent);
        }
        return v9.m_2.a;
    }


}
