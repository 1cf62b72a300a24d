/*
 * Wraps a TLS context built on the platform's default trust managers. Every createSocket overload
 * delegates to that context's factory and then restricts the new socket to TLSv1.2 and TLSv1.3, of
 * the protocols it supports. The trust managers are exposed so other code can use the same ones.
 */
package network

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

/**
 * Socket factory with TLS 1.2 (and 1.3 where the platform has it) switched on, on the default
 * trust managers ([trustManagers]).
 */
class TlsSocketFactory : SSLSocketFactory() {

    /**
     * A null KeyStore makes the factory load the system's default trusted certificates.
     */
    val trustManagers: Array<TrustManager> =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as KeyStore?)
            trustManagers
        }

    /**
     * Must stay below trustManagers: Kotlin runs initialisers in declaration order, and this one
     * reads that array.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").run {
        init(null, trustManagers, null)
        socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // filter keeps the platform's order: supported [TLSv1, TLSv1.1, TLSv1.2] becomes
            // [TLSv1.2]. A socket that supports neither version gets an empty list.
            socket.enabledProtocols = socket.supportedProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }.toTypedArray()
        }
        return socket
    }
}
