/*
 * Lets TLS sockets from Conscrypt take part in ALPN through Conscrypt's static helpers. The
 * factory accepts a socket only when Conscrypt is available and the socket is one of Conscrypt's.
 * Each adapter method first checks the socket, so a foreign socket is ignored or gives null rather
 * than failing.
 */
package net.ralmero.platform

import okhttp3.Protocol
import net.ralmero.ConscryptSupport
import net.ralmero.ProtocolCodec
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptPlatform : SocketAdapter {
    companion object {
        private val FACTORY = object : SocketAdapterRegistry.Factory {
            override fun isSupported(sslSocket: SSLSocket): Boolean {
                return ConscryptSupport.instance.isAvailable && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptPlatform()
            }
        }

        val factory: SocketAdapterRegistry.Factory
            get() = FACTORY
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun isAvailable(): Boolean {
        return ConscryptSupport.instance.isAvailable
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (!isSupported(sslSocket)) {
            null
        } else {
            // This returns whatever Conscrypt reports for the socket, with no extra filtering of
            // empty values.
            Conscrypt.getApplicationProtocol(sslSocket)
        }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (!isSupported(sslSocket)) {
            return
        }
        // Session tickets are turned on together with the protocol list, but only for sockets that
        // pass isSupported.
        Conscrypt.setUseSessionTickets(sslSocket, true)
        Conscrypt.setApplicationProtocols(
            sslSocket,
            ProtocolCodec.instance.encodeProtocols(protocols).toTypedArray()
        )
    }
}
