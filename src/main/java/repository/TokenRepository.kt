package repository

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.models.JwtTokenPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Logs the device in at the backend and keeps the token it gets back. RetryInterceptor puts the
 * stored token in the mdm-token header of every authenticated call and asks for a new one through
 * refreshToken.
 */
class TokenRepository(application: Application) : ApiClientFactory(application) {

    private val tokenLiveData = MutableLiveData<String>()

    /**
     * Returns the stored token, or "" while there is none.
     */
    fun getToken(context: Context): String =
        context.getSharedPreferences(PREFERENCES_TOKEN, Context.MODE_PRIVATE)
            .getString(KEY_TOKEN, "") ?: ""

    /**
     * Delivers each token this repository receives from the backend.
     */
    fun getTokenLiveData(): LiveData<String> = tokenLiveData

    /**
     * Asks the login endpoint for a token with the device id the managed configuration stored.
     * The returned LiveData receives true once a token is stored, false when the call fails or
     * the answer holds no token.
     */
    fun requestToken(): LiveData<Boolean> {
        val deviceId = application.getSharedPreferences(PREFERENCES_DEVICE_ID, Context.MODE_PRIVATE)
            .getString(KEY_DEVICE_ID, null)
        // The login call itself carries no token.
        val call = createApi(false, false).login(JwtTokenPayload(deviceId))
        LogUtils.debug(TAG, "Requesting token : Request : ${call.request()} ")

        val result = MutableLiveData<Boolean>()
        CoroutineScope(Dispatchers.IO).launch {
            val responseResult = runCatching { call.execute() }

            responseResult.exceptionOrNull()?.let { exception ->
                LogUtils.error(TAG, "Fail to get token : Error : ${exception.message}")
                result.postValue(false)
            }

            responseResult.getOrNull()?.let { response ->
                val token = response.body()?.token
                if (response.isSuccessful && !token.isNullOrEmpty()) {
                    LogUtils.info(TAG, "Token received successfully")
                    application.getSharedPreferences(PREFERENCES_TOKEN, Context.MODE_PRIVATE)
                        .edit().putString(KEY_TOKEN, token).apply()
                    tokenLiveData.postValue(token)
                    result.postValue(true)
                } else {
                    LogUtils.error(TAG, "Fail to get token : Error : ${response.errorBody()?.string()}")
                    result.postValue(false)
                }
            }
        }
        return result
    }

    /**
     * Logs in again, as requestToken does; RetryInterceptor calls this when the backend refuses
     * the stored token.
     */
    fun refreshToken(): LiveData<Boolean> = requestToken()

    private companion object {
        const val TAG = "TokenRepository"
        const val PREFERENCES_TOKEN = "preferences_token"
        const val KEY_TOKEN = "key_token"
        const val PREFERENCES_DEVICE_ID = "preferences_device_id"
        const val KEY_DEVICE_ID = "key_device_id"
    }
}
