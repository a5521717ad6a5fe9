/*
 * Lets TLS sockets from the Bouncy Castle JSSE provider take part in ALPN by setting the offered
 * application protocols and reading the one that was negotiated. The factory accepts a socket only
 * when the provider is available and the socket is a BCSSLSocket. The adapter's own isSupported
 * checks only the socket type.
 */
package net.ralmero.platform

import okhttp3.Protocol
import net.ralmero.BouncyCastleSupport
import net.ralmero.ProtocolCodec
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastlePlatform : SocketAdapter {
    companion object {
        private val FACTORY = object : SocketAdapterRegistry.Factory {
            override fun isSupported(sslSocket: SSLSocket): Boolean {
                return BouncyCastleSupport.instance.isAvailable && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BouncyCastlePlatform()
            }
        }

        val factory: SocketAdapterRegistry.Factory
            get() = FACTORY
    }

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun isAvailable(): Boolean {
        return BouncyCastleSupport.instance.isAvailable
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The cast throws on a socket that is not a BCSSLSocket, and an empty result becomes null,
        // so "" gives null while "h2" gives "h2".
        return (sslSocket as BCSSLSocket).applicationProtocol?.takeIf { it.isNotEmpty() }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (!isSupported(sslSocket)) {
            return
        }
        val bcSocket = sslSocket as BCSSLSocket
        // Protocols are changed on the parameters object, which is then assigned back to the
        // socket so the new list takes effect.
        val parameters = bcSocket.parameters
        parameters.applicationProtocols = ProtocolCodec.instance.encodeProtocols(protocols).toTypedArray()
        bcSocket.parameters = parameters
    }
}
