package repository;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.models.SendDeviceLogs;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import logs.LogsCollector;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class DeviceLogsRepository extends ApiClientFactory {


    public final Application appContext;

    /**
     * SendDeviceLogsContinuation clears this once a send finishes, whether the call threw, failed
     * or succeeded.
     */
    public boolean sending;

    public DeviceLogsRepository(Application appContext) {
        super(appContext);
        this.appContext = appContext;
    }

    public final SendDeviceLogs.DeviceData payload = new SendDeviceLogs.DeviceData(null, null, null, null, null, null, null, null, null, null, 1023, null);


    public final SendDeviceLogs.BatteryStatus batteryStatus = new SendDeviceLogs.BatteryStatus(null, null, null, 7, null);
    public final SendDeviceLogs.PowerStatus powerStatus = new SendDeviceLogs.PowerStatus(null, null, 3, null);

    /**
     * Collects the device's current state into payload and sends it. The returned LiveData
     * receives whether the backend took the logs.
     */
    public final LiveData<Boolean> sendDeviceLogs(Context context) {
        final LogsCollector logsCollector = new LogsCollector(context);
        logsCollector.fill(this.payload);
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        createRequestToSendDeviceLogs(this.payload, result);
        return result;
    }

    /**
     * Sends the given logs on the IO dispatcher; SendDeviceLogsContinuation is the body and posts
     * the outcome to result. While a send is running, a second one is not started and its result
     * never receives a value.
     */
    public final void createRequestToSendDeviceLogs(SendDeviceLogs.DeviceData data, MutableLiveData<Boolean> result) {
        final Call<ResponseBody> call = createApi(false, true).sendDeviceLogs(data);
        LogUtils.Companion.debug("DeviceLogsRepository", "Sending device logs : Request : " + call.request() + " ");
        if (this.sending) {
            return;
        }
        // Set before launching; the continuation clears it on every outcome.
        this.sending = true;
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendDeviceLogsContinuation(call, this, result, null));
    }

}
