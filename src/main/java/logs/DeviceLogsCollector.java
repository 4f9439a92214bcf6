package logs;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.models.SendDeviceLogs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that MainService launches on the IO dispatcher when it is created. It records the
 * power on of this boot and takes a first collection of the device logs, so the stored values are
 * current before the backend asks for them.
 */
public final class DeviceLogsCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final LogsCollector logsCollector;

    public DeviceLogsCollector(final LogsCollector logsCollector, final Continuation<? super DeviceLogsCollector> completion) {
        super(2, (Continuation) completion);
        this.logsCollector = logsCollector;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        return (Continuation) new DeviceLogsCollector(this.logsCollector, (Continuation) completion);
    }

    @Override
    public final Object invoke(final CoroutineScope scope, final Continuation<? super Unit> completion) {
        return new DeviceLogsCollector(this.logsCollector, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected final Object invokeSuspend(final Object result) {
        // Rethrows if the coroutine is resumed with a failure result.
        ResultKt.throwOnFailure(result);
        this.logsCollector.updatePowerOn();
        final SendDeviceLogs.DeviceData deviceData = this.logsCollector.collect();
        LogUtils.Companion.debug("DeviceLogsCollector", "Device logs collected: " + deviceData);
        return Unit.INSTANCE;
    }
}
