/*
 * Does the same ALPN job for Conscrypt-provided sockets through Conscrypt's static helpers instead
 * of socket parameters. It also switches on TLS session tickets for each socket it configures. The
 * companion factory builds an adapter only when the Conscrypt platform is supported and the socket
 * is a Conscrypt one.
 */
package ssl

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt

/** Socket adapter for the org.conscrypt.Conscrypt engine. */
class ConscryptSocketAdapter : SocketAdapter {
    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    /**
     * A socket of another provider yields null instead of an error.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (isSupportedSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else null
    }

    override val isAvailable: Boolean
        get() = ConscryptPlatform.isSupported

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (isSupportedSocket(sslSocket)) {
            // Session tickets are enabled together with the ALPN list, so every configured socket
            // gets both.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            val protocolNames = Platform.alpnProtocolNames(protocols)
            Conscrypt.setApplicationProtocols(sslSocket, protocolNames.toTypedArray<String>())
        }
    }

    companion object {
        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
                // Both conditions must hold, so a Conscrypt socket is refused when
                // ConscryptPlatform reports no support.
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }
}
