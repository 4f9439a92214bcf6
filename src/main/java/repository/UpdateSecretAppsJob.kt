/*
 * Fetches the secret package list through a blocking Retrofit call, saves a successful result into
 * SecretListPreferences and reports the outcome on the LiveData. A thrown exception posts false.
 * Any HTTP response posts whether it was successful, and only a successful one touches the stored
 * preferences.
 */
package repository

import androidx.lifecycle.MutableLiveData
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.secretlist.data.ResponseListObject
import preferences.SecretListPreferences
import retrofit2.Call

private const val TAG = "MainRepository"

class UpdateSecretAppsJob(
    private val responseCall: Call<ResponseListObject>,
    private val resultLiveData: MutableLiveData<Boolean>,
    private val repository: MainRepository
) {
    suspend operator fun invoke() {
        // execute() blocks the calling thread. runCatching turns network exceptions into a failed
        // Result, so exactly one of the two branches below runs.
        val response = runCatching { responseCall.execute() }
        response.exceptionOrNull()?.let {
            LogUtils.error(TAG, "Fail to update secret apps list : Error : ${it.message}")
            resultLiveData.postValue(false)
        }

        response.onSuccess { resp ->
            if (resp.isSuccessful) {
                LogUtils.info(TAG, "Secret list updated successfully")
                val secretListObject =
                    SecretListPreferences.getCustomSharePreferenceObject(repository.application.applicationContext)
                // The pending list is cleared on every successful response. When the body has no
                // package names, the previously stored secret list is kept.
                secretListObject.pendingList.clear()
                if (resp.body()?.packageNames != null) {
                    secretListObject.secretList = resp.body()?.packageNames as ArrayList<String>
                }
                // Persists the cleared pending list together with any new secret list.
                SecretListPreferences.setCustomSharePreferenceObject(
                    repository.application.applicationContext,
                    secretListObject
                )
            } else {
                // For a non-2xx reply, the error body is read as text for the log.
                LogUtils.error(TAG, "Fail to update secret apps list : Error : ${resp.errorBody()?.string()}")
            }
            // Inside onSuccess this is true for codes 200–299, for example false for a 404.
            resultLiveData.postValue(response.getOrNull()?.isSuccessful == true)
        }
    }
}
