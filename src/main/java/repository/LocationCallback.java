package repository;

import android.location.Location;

import androidx.lifecycle.v_2;

import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.models.SendLocationData;

import ga.t_2;

/**
 * Receives a location fix and fills the holder objects shared with the caller. It then reads the
 * battery level and sends everything through createRequestToSendDeviceLocation.
 */
public final class LocationCallback implements z5.a_2 {
    public final t_2 latitude;
    public final t_2 longitude;
    public final t_2 locationPrecision;
    public final ga.r_2 batteryLevel;
    public final MainRepository repository;
    public final boolean isLocationEnabled;
    public final v_2 isRequestSuccessful;

    public LocationCallback(t_2 latitude, t_2 longitude, t_2 locationPrecision, ga.r_2 batteryLevel, MainRepository repository, boolean isLocationEnabled, v_2 isRequestSuccessful) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationPrecision = locationPrecision;
        this.batteryLevel = batteryLevel;
        this.repository = repository;
        this.isLocationEnabled = isLocationEnabled;
        this.isRequestSuccessful = isRequestSuccessful;
    }

    @Override
    public final void a(Location location) {
        // The holders are written in place, so whoever passed them to the constructor sees the
        // latest latitude, longitude, accuracy and battery values.
        t_2 latitudeRef = this.latitude;
        t_2 longitudeRef = this.longitude;
        t_2 precisionRef = this.locationPrecision;
        ga.r_2 batteryRef = this.batteryLevel;
        MainRepository this$0 = this.repository;
        boolean locationEnabled = this.isLocationEnabled;
        v_2 requestResult = this.isRequestSuccessful;
        i7.b_2.h(latitudeRef, "$latitude");
        i7.b_2.h(longitudeRef, "$longitude");
        i7.b_2.h(precisionRef, "$locationPrecision");
        i7.b_2.h(batteryRef, "$batteryLevel");
        i7.b_2.h(this$0, "this$0");
        i7.b_2.h( requestResult, "$isRequestSuccessful");
        i7.b_2.h(location, "it");
        LogUtils.Logger logger = LogUtils.Companion;
        logger.debug("MainRepository", i7.b_2.o("Location received =", location));
        Double latitudeValue = Double.valueOf(location.getLatitude());
        latitudeRef.h = latitudeValue;
        logger.debug("MainRepository", i7.b_2.o("Latitude : ", latitudeValue));
        Double longitudeValue = Double.valueOf(location.getLongitude());
        longitudeRef.h = longitudeValue;
        logger.debug("MainRepository", i7.b_2.o("Longitude : ", longitudeValue));
        Float accuracy = Float.valueOf(location.getAccuracy());
        precisionRef.h = accuracy;
        logger.debug("MainRepository", i7.b_2.o("Location Precision : ", accuracy));
        int batteryValue = this$0.getBatteryLevel();
        batteryRef.h = batteryValue;
        logger.debug("MainRepository", i7.b_2.o("Battery Level : ", Integer.valueOf(batteryValue)));
        // This reads the holders just written, so the data carries the values from this fix.
        // isLocationEnabled was fixed at construction and is not rechecked here.
        SendLocationData data = new SendLocationData(locationEnabled, (Double) this.latitude.h, (Double) this.longitude.h, (Float) this.locationPrecision.h, batteryRef.h);
        logger.info("MainRepository", "createRequestToSendDeviceLocation");
        // requestResult is passed on unchanged.
        this$0.createRequestToSendDeviceLocation(data, requestResult);
    }


}
