/*
 * Each of the five createSocket overloads passes its arguments to the wrapped factory unchanged
 * and runs the returned socket through enableTls. Cipher-suite queries go straight to the
 * delegate, so only the enabled protocols differ from what the delegate gives.
 */
package com.evtetec.datg.rocket

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Wraps a socket factory so every socket it makes has TLS 1.1 and 1.2 switched on (old Android
 * versions support them but leave them off).
 */
class TlsSocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket = enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // Keeps only the protocols the socket supports, because enabling an unsupported one
            // makes setEnabledProtocols throw. For example, a socket supporting TLSv1, TLSv1.1 and
            // TLSv1.2 gives wanted = TLSv1.1, TLSv1.2.
            val wanted = listOf("TLSv1.1", "TLSv1.2").filter { it in socket.supportedProtocols }
            // Adds and never removes: protocols already enabled stay first, and distinct drops any
            // that were already on.
            socket.enabledProtocols = (socket.enabledProtocols.toList() + wanted).distinct().toTypedArray()
        }
        return socket
    }
}
