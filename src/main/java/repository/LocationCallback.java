/*
 * Receives one Location and copies its latitude, longitude and accuracy, plus the repository's
 * battery level, into Ref holders, logging each value. It then builds a SendLocationData from
 * those holders and sends it through MainRepository.sendDeviceLocation. The caller passes in the
 * Ref holders, so values written here are also visible to it after accept runs.
 * isRequestSuccessful is handed unchanged to sendDeviceLocation.
 */
package repository;

import android.location.Location;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.models.SendLocationData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LocationCallback implements Consumer<Location> {
    public final Ref.ObjectRef<Double> latitude;
    public final Ref.ObjectRef<Double> longitude;
    public final Ref.ObjectRef<Float> locationPrecision;
    public final Ref.IntRef batteryLevel;
    public final MainRepository repository;
    /**
     * Sent as-is in the payload; accept does not consult it, so coordinates are sent whatever its
     * value.
     */
    public final boolean isLocationEnabled;
    public final MutableLiveData<Boolean> isRequestSuccessful;

    public LocationCallback(Ref.ObjectRef<Double> latitude, Ref.ObjectRef<Double> longitude, Ref.ObjectRef<Float> locationPrecision, Ref.IntRef batteryLevel, MainRepository repository, boolean isLocationEnabled, MutableLiveData<Boolean> isRequestSuccessful) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationPrecision = locationPrecision;
        this.batteryLevel = batteryLevel;
        this.repository = repository;
        this.isLocationEnabled = isLocationEnabled;
        this.isRequestSuccessful = isRequestSuccessful;
    }

    @Override
    public final void accept(Location location) {
        Ref.ObjectRef<Double> latitudeRef = this.latitude;
        Ref.ObjectRef<Double> longitudeRef = this.longitude;
        Ref.ObjectRef<Float> precisionRef = this.locationPrecision;
        Ref.IntRef batteryRef = this.batteryLevel;
        MainRepository mainRepository = this.repository;
        boolean locationEnabled = this.isLocationEnabled;
        MutableLiveData<Boolean> requestResult = this.isRequestSuccessful;
        // Each check throws on a null holder, repository, LiveData or location before any holder
        // is written.
        Intrinsics.checkNotNullParameter(latitudeRef, "$latitude");
        Intrinsics.checkNotNullParameter(longitudeRef, "$longitude");
        Intrinsics.checkNotNullParameter(precisionRef, "$locationPrecision");
        Intrinsics.checkNotNullParameter(batteryRef, "$batteryLevel");
        Intrinsics.checkNotNullParameter(mainRepository, "this$0");
        Intrinsics.checkNotNullParameter( requestResult, "$isRequestSuccessful");
        Intrinsics.checkNotNullParameter(location, "it");
        LogUtils.Logger logger = LogUtils.Companion;
        logger.debug("MainRepository", Intrinsics.stringPlus("Location received =", location));
        Double latitudeValue = Double.valueOf(location.getLatitude());
        latitudeRef.element = latitudeValue;
        logger.debug("MainRepository", Intrinsics.stringPlus("Latitude : ", latitudeValue));
        Double longitudeValue = Double.valueOf(location.getLongitude());
        longitudeRef.element = longitudeValue;
        logger.debug("MainRepository", Intrinsics.stringPlus("Longitude : ", longitudeValue));
        // Location reports accuracy in metres.
        Float accuracy = Float.valueOf(location.getAccuracy());
        precisionRef.element = accuracy;
        logger.debug("MainRepository", Intrinsics.stringPlus("Location Precision : ", accuracy));
        // The battery level is read when the location arrives, not when the request was first
        // made.
        int batteryValue = mainRepository.getBatteryLevel();
        batteryRef.element = batteryValue;
        logger.debug("MainRepository", Intrinsics.stringPlus("Battery Level : ", Integer.valueOf(batteryValue)));
        // Reads back the same holders just written, so the payload matches the values logged
        // above.
        SendLocationData data = new SendLocationData(locationEnabled, this.latitude.element, this.longitude.element, this.locationPrecision.element, batteryRef.element);
        logger.info("MainRepository", "createRequestToSendDeviceLocation");
        mainRepository.sendDeviceLocation(data, requestResult);
    }


}
