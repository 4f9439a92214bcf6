/*
 * Describes a push notification payload mapped by Gson from JSON: app actions under apps, an event
 * type, event names, and the title, message and dateTime strings.
 */
package com.motorola.mdmclient.pushnotification.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PushNotificationResponse(
    @SerializedName("apps")
    var apps: List<AppActionResponse> = emptyList(),
    @SerializedName("eventType")
    var eventType: String?,
    @SerializedName("events")
    var events: List<String>?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("dateTime")
    var dateTime: String?
)
