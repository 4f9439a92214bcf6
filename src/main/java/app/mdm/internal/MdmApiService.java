package app.mdm.internal;

import com.motorola.mdmclient.models.JwtTokenPayload;
import com.motorola.mdmclient.models.JwtTokenResponse;
import com.motorola.mdmclient.models.SendDeviceLogs;
import com.motorola.mdmclient.models.SendLocationData;
import com.motorola.mdmclient.models.SendTokenPayload;
import com.motorola.mdmclient.models.remote.DownloadAppUrlResponse;
import com.motorola.mdmclient.secretlist.data.ResponseListObject;

import java.util.ArrayList;

/**
 * Paths are relative with no leading slash. Login, app links and device endpoint sit under
 * moto-apps-install, while location, logs, info and in-company apps sit under mdm-client. The
 * appId argument fills the path segment of the links call.
 */
public interface MdmApiService {

    // Logs in with the given payload and returns a JWT
    @nb.o("thinkshield/api/moto-apps-install/login")
    lb.b_2<JwtTokenResponse> login(@nb.a_2 JwtTokenPayload payload);


    // Fetches the download links of a private app
    @nb.f_2("thinkshield/api/moto-apps-install/private-apps/{appId}/links")
    lb.b_2<DownloadAppUrlResponse> getAppDownloadLinks(@nb.s_2("appId") String appId);

    // Registers the device endpoint
    @nb.o("thinkshield/api/moto-apps-install/device-endpoint")
    lb.b_2<xa.d0_2> registerDeviceEndpoint(@nb.a_2 SendTokenPayload payload);

    // Send location of device
    @nb.p_2("thinkshield/api/mdm-client/location")
    lb.b_2<xa.d0_2> sendLocation(@nb.a_2 SendLocationData data);

    // Send device logs
    @nb.o("thinkshield/api/mdm-client/device-logs")
    lb.b_2<xa.d0_2> sendDeviceLogs(@nb.a_2 SendDeviceLogs.DeviceData data);

    // Update device info
    @nb.p_2("thinkshield/api/mdm-client/info")
    lb.b_2<xa.d0_2> updateDeviceInfo(@nb.a_2 xa.b0_2 data);

    // Set in company apps list
    @nb.p_2("thinkshield/api/mdm-client/in-company-apps")
    lb.b_2<ResponseListObject> setInCompanyApps(@nb.a_2 ArrayList<String> data);
}
