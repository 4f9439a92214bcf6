package com.motorola.mdmclient.models

import androidx.annotation.Keep

/**
 * Body of the login call. deviceId is the id the managed configuration stored under
 * key_device_id; it is null until a configuration has delivered one.
 */
@Keep
data class JwtTokenPayload(
    val deviceId: String?
)
