package com.motorola.mdmclient.models

import androidx.annotation.Keep

/**
 * Answer of the login call. Gson fills token from the "token" key; it stays null when that key is
 * absent.
 */
@Keep
data class JwtTokenResponse(
    var token: String? = null
)
