/*
 * Decorates another SSLSocketFactory: each createSocket overload forwards its arguments unchanged
 * to the delegate and passes the returned socket through one filter. Cipher-suite queries go
 * straight to the delegate.
 */
package wings.retrofit.tls

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Wraps a socket factory and takes SSLv3 out of the enabled protocols of every socket it makes,
 * unless allowSSLv3 is true.
 */
class NoSSLv3SocketFactory(private val delegate: SSLSocketFactory, private val allowSSLv3: Boolean) : SSLSocketFactory() {

    private fun noSSLv3(socket: Socket): Socket {
        // Sockets that are not SSLSocket are returned untouched, and with allowSSLv3 set nothing
        // is changed at all.
        if (!allowSSLv3 && socket is SSLSocket) {
            // The filter keeps every other enabled protocol in its order, e.g. [SSLv3, TLSv1.2]
            // becomes [TLSv1.2].
            socket.enabledProtocols = socket.enabledProtocols.filter { it != "SSLv3" }.toTypedArray()
        }
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layered form: the delegate wraps the existing socket s, and the filter applies to the socket
     * it returns.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
            noSSLv3(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = noSSLv3(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
            noSSLv3(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = noSSLv3(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
            noSSLv3(delegate.createSocket(address, port, localAddress, localPort))
}
