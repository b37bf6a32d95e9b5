/*
 * Builds an OkHttpClient that, on Android API 16 through 21, limits connections to TLS 1.2 with a
 * fixed cipher-suite list and routes sockets through NoSSLv3SocketFactory. The getter first gets
 * the platform default X509 trust manager from defaultTrustManager. It then uses that manager to
 * initialise an SSLContext, wraps that context's socket factory, and hands the factory and the
 * same trust manager to the builder. On any other API level, or after a GeneralSecurityException,
 * the builder is returned with none of these settings.
 */
package wings.retrofit.tls

import android.os.Build
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

object NoSSLv3OkHttpClient {

    /**
     * Used as the exact suite list of spec, so only suites in this list that the socket also
     * supports can be negotiated; the renegotiation-info signalling value is listed as an ordinary
     * entry.
     */
    private val customCipherSuites: List<CipherSuite> = listOf(
        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA,
        CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA,
        CipherSuite.TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA,
        CipherSuite.TLS_DHE_RSA_WITH_3DES_EDE_CBC_SHA,
        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA256,
        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256,
        CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
        CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA256,
        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA256,
        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
        CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
        CipherSuite.TLS_EMPTY_RENEGOTIATION_INFO_SCSV)

    /**
     * Starts from MODERN_TLS but replaces both its TLS versions and its cipher suites, so only
     * MODERN_TLS's other settings remain; built once when the object is first used.
     */
    private val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_2)
        .cipherSuites(*customCipherSuites.toTypedArray())
        .build()


    /**
     * A new client is built on every read of this property, so callers that want one shared
     * connection pool must keep the returned instance.
     */
    val fixTlsVersionsClient: OkHttpClient
        get() {

            // Outside the inclusive JELLY_BEAN..LOLLIPOP range (API 16 to 21) this builder is
            // returned untouched, giving OkHttp's defaults.
            val builder = OkHttpClient.Builder()

            /**
             * only for sdk int 16 to 21 of android
             */
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.JELLY_BEAN..Build.VERSION_CODES.LOLLIPOP) {         // setting TLS version
                try {
                    val trustManager = defaultTrustManager()
                    val sslContext = SSLContext.getInstance("TLSv1")
                    // Null key managers mean no client certificate is offered; null randomness
                    // makes the context use its default source.
                    sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
                    val sslSocketFactory = sslContext.socketFactory
                    val noSSLv3Factory = NoSSLv3SocketFactory(sslSocketFactory, false)

                    // The trust manager must be the same one that initialised sslContext, because
                    // OkHttp uses it alongside the factory to check server certificate chains.
                    builder
                        .connectionSpecs(listOf(spec))
                        .sslSocketFactory(noSSLv3Factory, trustManager)
                        .hostnameVerifier(HostnameVerifier { hostname, session ->
                            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                        })
                } catch (e: GeneralSecurityException) {
                    // All throwing steps run before any builder call, so on failure the client
                    // keeps default settings; an IllegalStateException from defaultTrustManager is
                    // not caught here and propagates.
                    e.printStackTrace()
                }
            }
            return builder.build()
        }


    /**
     * Initialising the factory with a null KeyStore loads the platform's default trust anchors;
     * the catch block rethrows every error unchanged.
     */
    @Throws(GeneralSecurityException::class)
    private fun defaultTrustManager(): X509TrustManager {
        return try {
            val trustManagerFactory: TrustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // For example, two returned managers, or a single manager that is not X509, both end
            // in IllegalStateException with the managers listed in the message.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException(
                    "Unexpected default trust managers:" + Arrays
                        .toString(trustManagers)
                )
            }
            trustManagers[0] as X509TrustManager
        } catch (e: Throwable) {
            throw e
        }
    }
}
