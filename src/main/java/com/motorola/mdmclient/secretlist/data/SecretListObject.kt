package com.motorola.mdmclient.secretlist.data

import androidx.annotation.Keep

/**
 * What SecretListPreferences stores: secretList holds the company apps the backend has already
 * confirmed, pendingList the installed ones that still wait to be sent to it.
 */
@Keep
data class SecretListObject(
    var secretList: ArrayList<String> = ArrayList(),
    var pendingList: ArrayList<String> = ArrayList()
)
