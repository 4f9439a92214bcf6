package com.motorola.mdmclient.models

import androidx.annotation.Keep

/**
 * Body of the location call: one location fix, whether location is enabled, and the battery
 * level in percent (-1 when unknown).
 */
@Keep
data class SendLocationData(
    val isLocationEnabled: Boolean,
    val latitude: Double?,
    val longitude: Double?,
    val locationPrecision: Float?,
    val batteryLevel: Int
)
