/*
 * Writes the ALPN protocol list into an SSLSocket's SSLParameters and reads back the protocol the
 * handshake chose. Class loading decides once whether the JVM supports this. A specification
 * version of 9 or more counts as support; for any other version string, the presence of
 * SSLSocket.getApplicationProtocol decides.
 */
package app.support2

import javax.net.ssl.SSLSocket

import app.http.Protocol

// Negotiates ALPN through SSLParameters, which Java 9 and later provide.
class SslAlpnPlatform : Platform(0) {

    companion object {
        @JvmField
        val hasConfigureTlsExtensionsMethods: Boolean

        init {
            val specVersion = System.getProperty("java.specification.version")
            // A version such as "1.8" fails toIntOrNull, so older JVMs fall through to the method
            // probe.
            val majorVersion = specVersion?.toIntOrNull()
            var hasTlsExtensions = false
            if (majorVersion != null) {
                if (majorVersion >= 9) {
                    hasTlsExtensions = true
                }
            } else {
                try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    hasTlsExtensions = true
                } catch (e: NoSuchMethodException) {
                }
            }
            hasConfigureTlsExtensionsMethods = hasTlsExtensions
        }
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        val sslParams = sslSocket.sslParameters
        // HTTP_1_0 is never offered; the remaining protocols keep their given order.
        val names = protocols.filter {
            it != Protocol.HTTP_1_0
        }.map { it.protocol }.toTypedArray()
        sslParams.applicationProtocols = names
        sslSocket.sslParameters = sslParams
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        var name: String? = null
        try {
            name = sslSocket.getApplicationProtocol()
        } catch (uoe: java.lang.UnsupportedOperationException) {
        }

        // An unsupported call and an empty name both report null.
        if (name == null || name == "") {
            return null
        }
        return name
    }
}
