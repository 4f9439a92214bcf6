package repository;

import android.app.Application;

import com.motorola.mdmclient.models.SendDeviceLogs;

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


    public final SendDeviceLogs.BatteryStatus header = new SendDeviceLogs.BatteryStatus(null, null, null, 7, null);
    public final SendDeviceLogs.PowerStatus status = new SendDeviceLogs.PowerStatus(null, null, 3, null);

}
