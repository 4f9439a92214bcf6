package utils

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * The app's auth with Firebase is ready once its default FirebaseApp exists. Until then
 * FirebaseMessaging can't be reached, so callers wait before they ask for the FCM token.
 */
fun Application.isAuthInitialized(): Boolean = FirebaseApp.getApps(this).any { it.isDefaultApp }
