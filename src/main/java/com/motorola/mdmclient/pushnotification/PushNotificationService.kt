/*
 * Receives Firebase push messages, parses the JSON under the "default" data key into a
 * PushNotificationResponse, and dispatches on its event type to repository calls for device logs,
 * device status, location or a stored text message. After dispatch, any app actions in the
 * response go to the main repository, except for location reports, which return early. Text
 * messages have their GMT timestamp converted to local time, reordered, and saved on an IO
 * coroutine before a notification is shown. Token refreshes are forwarded only when a token is
 * already stored.
 */
package com.motorola.mdmclient.pushnotification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.pushnotification.model.PushNotificationResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.motorola.mdmclient.messages.domain.models.Message
import messagerepository.MessageRepository
import app.mdm.internal.NotificationHelper
import repository.DeviceLogsRepository
import repository.MainRepository
import repository.TokenRepository
import repository.handleAppActions

class PushNotificationService : FirebaseMessagingService() {
    /**
     * Each repository is built from the application on first access, so only the paths a message
     * actually takes create one.
     */
    val messageRepository by lazy { MessageRepository(application) }
    val mainRepository by lazy { MainRepository(application) }
    val tokenRepository by lazy { TokenRepository(application) }
    val deviceLogsRepository by lazy { DeviceLogsRepository(application) }
    val gson by lazy { Gson() }

    companion object {
        private const val LOG_TAG = "PushNotificationService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A message without a "default" entry leaves the payload null, so nothing is parsed,
        // dispatched or passed on as app actions.
        val message = data["default"]
        LogUtils.debug(LOG_TAG, "Message received: $message")

        var pushNotificationResponse: PushNotificationResponse? = null

        // A parse failure is logged and leaves the response null, so no event and no app action
        // is handled.
        try {
            if (message != null) {
                pushNotificationResponse = gson.fromJson(
                    message,
                    PushNotificationResponse::class.java
                )
            }
        } catch (e: Throwable) {
            LogUtils.error(LOG_TAG, "Failed to parse the message: $e")
        }

        LogUtils.debug(LOG_TAG, "response: $pushNotificationResponse")

        // Handle the event type of the response
        if (pushNotificationResponse != null && pushNotificationResponse.eventType != null) {
            when (pushNotificationResponse.eventType) {
                "DEVICE_LOGS" -> {
                    LogUtils.info(LOG_TAG, "Device Logs received")
                    deviceLogsRepository.sendDeviceLogs(application)
                }
                "STATUS_REPORT" -> {
                    handleStatusReport()
                }
                "SIMPLE_MESSAGE" -> {
                    handleEventTypeMessage(pushNotificationResponse)
                }
                "LOCATION_REPORT" -> {
                    mainRepository.sendLocation()
                    // App actions are not handled for location reports
                    return
                }
                "MULTI_EVENT" -> {
                    LogUtils.info(LOG_TAG, "Multi event request received")
                    // A null list runs no loop, and entries other than STATUS_REPORT and
                    // SIMPLE_MESSAGE are skipped. Every SIMPLE_MESSAGE entry reuses the same
                    // response, so repeated entries store and notify the same text more than once.
                    for (event in pushNotificationResponse.events.orEmpty()) {
                        if (event == "STATUS_REPORT") {
                            handleStatusReport()
                        } else if (event == "SIMPLE_MESSAGE") {
                            handleEventTypeMessage(pushNotificationResponse)
                        }
                    }
                }
                else -> {
                    LogUtils.info(LOG_TAG, "Unknown event type received: ${pushNotificationResponse.eventType}")
                }
            }
        }

        // Hand over the app actions of the response to the repository
        val apps = pushNotificationResponse?.apps
        if (apps != null) {
            mainRepository.handleAppActions(apps, applicationContext)
            LogUtils.error(LOG_TAG, "Could not parse push notification message $remoteMessage")
        }
    }

    override fun onNewToken(token: String) {
        LogUtils.debug(LOG_TAG, "New firebase token generated : Token : $token")
        // The new token is sent only when a non-empty token is already stored; otherwise it is
        // just logged.
        if (tokenRepository.getToken(application) != "") {
            mainRepository.sendFirebaseToken(token)
        }
    }

    fun handleStatusReport() {
        LogUtils.info(LOG_TAG, "Device status request received")
        mainRepository.sendDeviceStatus()
    }

    /**
     * A dateTime that does not match ddMMyy-HHmmss makes parse throw ParseException out of this
     * method. This happens outside the parse try block in onMessageReceived, so the caller's
     * remaining steps, including app actions, do not run.
     */
    @Throws(ParseException::class)
    fun handleEventTypeMessage(pushNotificationResponse: PushNotificationResponse) {
        LogUtils.info(LOG_TAG, "Text message received")

        val title = pushNotificationResponse.title
        val messageBody = pushNotificationResponse.message
        val messageZulu = pushNotificationResponse.dateTime
        var messageLocal: String? = null

        // Both formats use the same pattern and differ only in time zone, so parsing as GMT and
        // formatting in the device zone shifts the clock. With a device zone of GMT+2,
        // 010224-153000 becomes 010224-173000.
        if (messageZulu != null) {
            val zuluFormat = SimpleDateFormat("ddMMyy-HHmmss", Locale.getDefault())
            zuluFormat.timeZone = TimeZone.getTimeZone("GMT+0")

            val localFormat = SimpleDateFormat("ddMMyy-HHmmss", Locale.getDefault())
            localFormat.timeZone = TimeZone.getDefault()

            val zuluDate = zuluFormat.parse(messageZulu)
            messageLocal = localFormat.format(zuluDate)
        }

        // A message missing its title, body or dateTime is logged but never stored or shown.
        if (title != null && messageBody != null && messageLocal != null) {
            val day = messageLocal.substring(0, 2)
            val month = messageLocal.substring(2, 4)
            val year = messageLocal.substring(4, 6)
            val time = messageLocal.substring(6)
            // The two-digit fields are reordered to year, month, day, and the time part keeps its
            // leading dash, so 010224-173000 becomes 240201-173000.
            val formattedTime = year + month + day + time

            val message = Message(
                0, title, messageBody, formattedTime,
                System.currentTimeMillis(), false, false
            )
            // The insert and lookup run off the main thread. The notification is built from the
            // record read back by the id that insert returned, not from the local Message.
            CoroutineScope(Dispatchers.IO).launch {
                val id = messageRepository.insert(message)
                val messageDetail = messageRepository.get(id)
                NotificationHelper.sendNotification(messageDetail)
            }
        }
    }
}
