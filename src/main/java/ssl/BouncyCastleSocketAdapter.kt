/*
 * Adapts OkHttp's ALPN handling to sockets from the Bouncy Castle JSSE provider. It recognises
 * BCSSLSocket instances, writes the ALPN protocol list into their parameters and reads back the
 * negotiated protocol. The companion factory lets a DeferredSocketAdapter create this adapter only
 * once a matching socket is seen, and only when the Bouncy Castle platform is supported.
 */
package ssl

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {
    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    /**
     * The cast throws ClassCastException for other socket types, so callers must check
     * isSupportedSocket first.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val applicationProtocol = (sslSocket as BCSSLSocket).applicationProtocol
        // Null and an empty string both mean no protocol was negotiated, and both are reported as
        // null.
        return if (applicationProtocol == null || applicationProtocol == "") null else applicationProtocol
    }

    override val isAvailable: Boolean
        get() = BouncyCastlePlatform.isSupported

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (isSupportedSocket(sslSocket)) {
            val bcSocket = sslSocket as BCSSLSocket
            // Fetching, updating and reassigning the parameters keeps the socket's other settings
            // while replacing only the application protocols.
            val parameters = bcSocket.parameters
            // For example, [HTTP_2, HTTP_1_1] becomes ["h2", "http/1.1"].
            val protocolNames = Platform.alpnProtocolNames(protocols).toTypedArray()
            parameters.setApplicationProtocols(protocolNames)
            bcSocket.parameters = parameters
        }
    }

    companion object {
        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
                // Unlike the adapter's own check, this also requires the platform to be supported.
                return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BouncyCastleSocketAdapter()
            }
        }
    }
}
