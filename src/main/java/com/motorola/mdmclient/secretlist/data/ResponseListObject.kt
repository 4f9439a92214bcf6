package com.motorola.mdmclient.secretlist.data

import androidx.annotation.Keep

/**
 * Answer of the in-company-apps call: the package names the backend keeps as company apps. Gson
 * leaves packageNames null when the key is absent.
 */
@Keep
data class ResponseListObject(
    val packageNames: List<String>? = null
)
