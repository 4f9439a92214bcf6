/*
 * Configures ALPN through Android's own android.net.ssl.SSLSockets and the standard SSLParameters.
 * It is usable only where isAvailable reports Android at API 29 or higher. The NewApi suppressions
 * rely on callers checking isAvailable before using the other members. Platform failures during
 * configuration surface as IOException.
 */
package ssl

import android.annotation.SuppressLint
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

/** Socket adapter using the platform's android.net.ssl.SSLSockets API. */
@SuppressLint("NewApi")
class PlatformSocketAdapter : SocketAdapter {
    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return android.net.ssl.SSLSockets.isSupportedSocket(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // This is the standard SSLSocket accessor for the negotiated protocol. An empty string
        // means none was chosen and becomes null.
        val protocol = sslSocket.applicationProtocol
        return if (protocol == null || protocol == "") null else protocol
    }

    override val isAvailable: Boolean
        // android.net.ssl.SSLSockets exists from API 29 on.
        get() = Platform.isAndroid && Build.VERSION.SDK_INT >= 29

    @SuppressLint("NewApi")
    @Throws(IOException::class)
    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        try {
            // Unlike the Bouncy Castle adapter, no isSupportedSocket check guards this call.
            android.net.ssl.SSLSockets.setUseSessionTickets(sslSocket, true)
            val parameters = sslSocket.sslParameters
            val protocolNames = Platform.alpnProtocolNames(protocols).toTypedArray<String>()
            parameters.setApplicationProtocols(protocolNames)
            sslSocket.sslParameters = parameters
        } catch (iae: IllegalArgumentException) {
            // An IllegalArgumentException from the platform is rethrown as IOException, so callers
            // handle it as an ordinary connection failure.
            throw IOException("Android internal error", iae)
        }
    }
}
