package com.motorola.mdmclient.models

import androidx.annotation.Keep

/**
 * Body of the device-endpoint call: the FCM registration token together with the package name of
 * the app that receives the pushes.
 */
@Keep
data class SendTokenPayload(
    val packageName: String,
    val token: String
)
