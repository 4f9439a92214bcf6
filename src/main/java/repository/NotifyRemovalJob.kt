/*
 * Posts a dismissible notification saying that a package was removed, using the app record stored
 * under that package name. Invoking the job does nothing when no record exists. The repository's
 * notification id for the app serves both as the PendingIntent request code and as the notify id.
 * A later notification posted for the same app therefore replaces this one.
 */
package repository

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.apps.view.AppsActivity
import com.motorola.mdmclient.rel.R

class NotifyRemovalJob(
    private val packageName: String,
    private val repository: MainRepository,
) {
    suspend operator fun invoke() {
        LogUtils.debug("MainRepository", "Notifying package $packageName was removed.")
        val app = repository.appDao.getByPackageName(packageName)
        // A null lookup means the package is unknown locally, so nothing is posted.
        if (app != null) {
            val notification = repository.createNotificationBuilder(
                "apps_channel", "Apps Notifications"
            ).apply {
                // Tapping the notification opens AppsActivity. The immutable flag keeps the intent
                // from being altered by whoever fires it.
                setContentIntent(
                    PendingIntent.getActivity(
                        repository.application,
                        repository.getNotificationId(app),
                        Intent(repository.application, AppsActivity::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
                setContentTitle(repository.application.getString(R.string.removal_notification, app.name))
                setOngoing(false)
                // Not ongoing plus auto-cancel means the user can swipe it away and a tap
                // dismisses it.
                setAutoCancel(true)
                setSmallIcon(android.R.drawable.ic_menu_delete)
                // The body repeats the title, formatted from the same string resource with the app
                // name.
                setContentText(repository.application.getString(R.string.removal_notification, app.name))
            }.build()

            repository.notificationManager.notify(repository.getNotificationId(app), notification)
        }
    }
}
