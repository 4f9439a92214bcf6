package datausage;

import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import app.mdm.internal.MdmApiService;

import com.google.gson.Gson;
import com.motorola.mdmclient.LogUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import repository.ApiClientFactory;

import retrofit2.Response;

/**
 * Works out the device's data use for the current day from Android's network statistics and
 * reports it to the backend through the device-info call.
 */
public final class DataUsageReporter {

    private static final String TAG = "DataUsageReporter";

    public final Application application;

    public DataUsageReporter(final Application application) {
        this.application = application;
    }

    /**
     * Adds up the bytes received and sent since local midnight on mobile networks and on Wi-Fi,
     * and sends them as the day's data usage. Any failure, from reading the statistics to a call
     * the backend does not accept, is thrown, so the worker reports it as failed.
     */
    public final void calculateDailyDataUsage(final Context context) throws IOException, RemoteException {
        final NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (networkStatsManager == null) {
            throw new IllegalStateException("Network statistics are not available");
        }
        final Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        final long start = midnight.getTimeInMillis();
        final long end = System.currentTimeMillis();
        final long mobileBytes = queryBytes(networkStatsManager, ConnectivityManager.TYPE_MOBILE, start, end);
        final long wifiBytes = queryBytes(networkStatsManager, ConnectivityManager.TYPE_WIFI, start, end);

        // Sizes are in bytes; the date is the local day the usage belongs to.
        final Map<String, Object> usage = new LinkedHashMap<>();
        usage.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(start)));
        usage.put("mobile_data_usage", mobileBytes);
        usage.put("wifi_data_usage", wifiBytes);
        usage.put("total_data_usage", mobileBytes + wifiBytes);
        final String json = new Gson().toJson(Collections.singletonMap("daily_data_usage", usage));
        LogUtils.Companion.debug(TAG, "Daily data usage: " + json);

        final MdmApiService api = new ApiClientFactory(this.application).createApi(false, true);
        final Response<ResponseBody> response = api.updateDeviceInfo(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Daily data usage was not accepted: HTTP " + response.code());
        }
        LogUtils.Companion.info(TAG, "Daily data usage sent successfully");
    }

    /**
     * Received plus sent bytes of the whole device on one network type. A null subscriber id
     * asks for all mobile networks together, as apps without access to the id must.
     */
    private static long queryBytes(final NetworkStatsManager networkStatsManager, final int networkType, final long start, final long end) throws RemoteException {
        final NetworkStats.Bucket bucket = networkStatsManager.querySummaryForDevice(networkType, null, start, end);
        return bucket == null ? 0L : bucket.getRxBytes() + bucket.getTxBytes();
    }
}
