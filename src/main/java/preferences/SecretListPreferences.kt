package preferences

import android.content.Context
import com.google.gson.Gson
import com.motorola.mdmclient.secretlist.data.SecretListObject

/**
 * Keeps the SecretListObject as JSON in its own SharedPreferences file, so the secret and pending
 * lists survive restarts. PackageInstallReceiver adds to the pending list; UpdateSecretAppsJob
 * clears it and stores the secret list the backend returns.
 */
object SecretListPreferences {
    private const val PREFERENCES_NAME = "preferences_secret_list"
    private const val KEY_SECRET_LIST = "key_secret_list"

    private val gson = Gson()

    /**
     * Returns the stored object, or an empty one when nothing is stored yet or the stored JSON
     * can't be read.
     */
    @JvmStatic
    fun getCustomSharePreferenceObject(context: Context): SecretListObject {
        val json = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(KEY_SECRET_LIST, null) ?: return SecretListObject()
        return runCatching { gson.fromJson(json, SecretListObject::class.java) }.getOrNull()
            ?: SecretListObject()
    }

    @JvmStatic
    fun setCustomSharePreferenceObject(context: Context, secretListObject: SecretListObject) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_SECRET_LIST, gson.toJson(secretListObject))
            .apply()
    }
}
