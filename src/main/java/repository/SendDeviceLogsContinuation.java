package repository;

import androidx.lifecycle.v_2;

import com.motorola.mdmclient.LogUtils;

import lb.y_2;

import pa.c0_2;

import xa.d0_2;

/**
 * Coroutine body that sends device logs. It runs the call once, clears the repository's sending
 * flag, and reports the outcome through the live data.
 */
@aa.e_2(c = "com.motorola.mdmclient.repositories.DeviceLogsRepository$createRequestToSendDeviceLogs$1", f = "DeviceLogsRepository.kt", l = {}, m = "invokeSuspend")
public final class SendDeviceLogsContinuation extends aa.i_2 implements fa.p_2 {
    /* synthetic */ public Object scope;
    public final lb.b_2<d0_2> $schema;
    public final DeviceLogsRepository this$0;
    public final v_2<Boolean> $imsiLiveData;

    public SendDeviceLogsContinuation(lb.b_2<d0_2> call, DeviceLogsRepository deviceLogsRepository, v_2<Boolean> liveData, y9.d_2<? super SendDeviceLogsContinuation> continuation) {
        super(2, (y9.d_2) continuation);
        this.$schema = call;
        this.this$0 = deviceLogsRepository;
        this.$imsiLiveData = liveData;
    }

    @Override
    public final Object T(Object receiver, Object continuation) {
        // Runs the body on a fresh copy and discards its return value.
        SendDeviceLogsContinuation next = new SendDeviceLogsContinuation(this.$schema, this.this$0, this.$imsiLiveData, (y9.d_2) continuation);
        next.scope = (c0_2) receiver;
        next.d(v9.m_2.a);
        return v9.m_2.a;
    }

    @Override
    public final y9.d_2<v9.m_2> b(Object receiver, y9.d_2<?> completion) {
        SendDeviceLogsContinuation sendDeviceLogsContinuation = new SendDeviceLogsContinuation(this.$schema, this.this$0, this.$imsiLiveData, (y9.d_2) completion);
        sendDeviceLogsContinuation.scope = receiver;
        return (y9.d_2<v9.m_2>) (y9.d_2) sendDeviceLogsContinuation;
    }

    @Override
    public final Object d(Object $result) {
        d3.d_2.B($result);
        c0_2 coroutineScope = (c0_2) this.scope;
        lb.b_2<d0_2> call = this.$schema;
        Object outcome;

        // Any Throwable from the call becomes the outcome instead of escaping, so the checks below
        // see both thrown errors and responses.
        try {
            outcome = call.c();
        } catch (Throwable th) {
            outcome = d3.d_2.h(th);
        }

        Throwable failure = v9.g_2.a(outcome);
        // A thrown failure clears sending and posts FALSE, just as a failed response does.
        if (failure != null) {
            this.this$0.sending = false;
            LogUtils.Companion.error("DeviceLogsRepository", i7.b_2.o("Fail to send device logs : Error : ", failure.getMessage()));
            this.$imsiLiveData.i(Boolean.FALSE);
        }

        if (!(outcome instanceof v9.g_2.a_2)) {
            y_2 response = (y_2) outcome;
            this.this$0.sending = false;
            Boolean sent;
            // Only a response passing response.a() counts as sent. Any other response logs its
            // error body and posts FALSE.
            if (response.a()) {
                LogUtils.Companion.info("DeviceLogsRepository", "Device Logs sent successfully");
                sent = Boolean.TRUE;
            } else {
                LogUtils.Companion.error("DeviceLogsRepository", i7.b_2.o("Fail to send device logs: Error : ", response.c));
                sent = Boolean.FALSE;
            }
            this.$imsiLiveData.i(sent);
        }
        return v9.m_2.a;
    }


}
