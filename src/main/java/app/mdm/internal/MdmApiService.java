package app.mdm.internal;

import com.motorola.mdmclient.models.JwtTokenPayload;
import com.motorola.mdmclient.models.JwtTokenResponse;
import com.motorola.mdmclient.models.SendDeviceLogs;
import com.motorola.mdmclient.models.SendLocationData;
import com.motorola.mdmclient.models.SendTokenPayload;
import com.motorola.mdmclient.models.remote.DownloadAppUrlResponse;
import com.motorola.mdmclient.secretlist.data.ResponseListObject;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Paths are relative with no leading slash. Login, app links and device endpoint sit under
 * moto-apps-install, while location, logs, info and in-company apps sit under mdm-client. The
 * appId argument fills the path segment of the links call.
 */
public interface MdmApiService {

    // Logs in with the given payload and returns a JWT
    @POST("thinkshield/api/moto-apps-install/login")
    Call<JwtTokenResponse> login(@Body JwtTokenPayload payload);


    // Fetches the download links of a private app
    @GET("thinkshield/api/moto-apps-install/private-apps/{appId}/links")
    Call<DownloadAppUrlResponse> getAppDownloadLinks(@Path("appId") String appId);

    // Registers the device endpoint
    @POST("thinkshield/api/moto-apps-install/device-endpoint")
    Call<ResponseBody> registerDeviceEndpoint(@Body SendTokenPayload payload);

    // Send location of device
    @PUT("thinkshield/api/mdm-client/location")
    Call<ResponseBody> sendLocation(@Body SendLocationData data);

    // Send device logs
    @POST("thinkshield/api/mdm-client/device-logs")
    Call<ResponseBody> sendDeviceLogs(@Body SendDeviceLogs.DeviceData data);

    // Update device info
    @PUT("thinkshield/api/mdm-client/info")
    Call<ResponseBody> updateDeviceInfo(@Body RequestBody data);

    // Set in company apps list
    @PUT("thinkshield/api/mdm-client/in-company-apps")
    Call<ResponseListObject> setInCompanyApps(@Body ArrayList<String> data);
}
