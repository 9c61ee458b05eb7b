/*
 * Builds Retrofit service implementations over OkHttp, with Gson and RxJava2 adapters.
 * buildService produces a client that only logs. buildForTokenAuth also adds an AuthInterceptor,
 * which it creates once per base URL from a plain ITokenRefreshService and keeps in a field. Later
 * token-auth services for the same URL reuse that interceptor instance. A different URL replaces
 * it, and services built earlier stay bound to the old one. Every call builds a fresh Retrofit and
 * OkHttpClient, so the clients share no connection pool.
 */
package pro.dorlevia.pod.euvic.core.api

import android.content.Context

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.TlsVersion

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.api.interceptors.LogInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SmarterApiServiceFactory {
    /**
     * Cached interceptor and the base URL it was made for; together they decide whether
     * createRetrofitForTokenAuth can reuse it.
     */
    private var authInterceptor: AuthInterceptor? = null
    private var authInterceptorUrl = ""

    fun <T> buildService(apiUrl: String, serviceClass: Class<T>): T {
        return createRetrofitWithUrl(apiUrl, serviceClass).create(serviceClass)
    }

    fun <T> buildForTokenAuth(apiUrl: String, serviceClass: Class<T>, context: Context): T {
        return createRetrofitForTokenAuth(apiUrl, serviceClass, context).create(serviceClass)
    }

    private fun <T> createRetrofitWithUrl(apiUrl: String, serviceClass: Class<T>): Retrofit {
        val gson = GsonBuilder().create()
        AppMain.instance.logger.info("Adding basic client ${serviceClass.simpleName} with url $apiUrl")
        return Retrofit.Builder()
            .client(createClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(apiUrl)
            .build()
    }

    private fun <T> createRetrofitForTokenAuth(apiUrl: String, serviceClass: Class<T>, context: Context): Retrofit {
        val gson = GsonBuilder().create()
        if (authInterceptor == null || authInterceptorUrl != apiUrl) {
            // The refresh service comes from buildService, so its requests do not pass through the
            // AuthInterceptor they serve.
            val service = buildService(apiUrl, ITokenRefreshService::class.java)
            authInterceptor = AuthInterceptor(context, service)
            authInterceptorUrl = apiUrl
        }
        // Apart from the interceptor, the setup matches createRetrofitWithUrl: RxJava2 call
        // adapter, Gson converter and the given base URL.
        return Retrofit.Builder()
            .client(createClient(authInterceptor))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(apiUrl)
            .build()
    }

    /**
     * Connect and read time out after 5 minutes. Connections use TLS 1.2 or 1.1 over HTTP/1.1 or
     * HTTP/2, or plain http for the cleartext (local test) api urls.
     */
    private fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(LogInterceptor())
            .connectionSpecs(listOf(getConnectionSpec(), ConnectionSpec.CLEARTEXT))
            .protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
            .build()
    }

    /**
     * Starts from MODERN_TLS but limits the versions to TLS 1.2 and 1.1, and enables every cipher
     * suite the platform supports.
     */
    private fun getConnectionSpec(): ConnectionSpec {
        return ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1)
            .allEnabledCipherSuites()
            .build()
    }

    private fun createClient(authInterceptor: AuthInterceptor?): OkHttpClient {
        AppMain.instance.logger.info("Recreating http client with authenticator ${authInterceptor?.getServiceHashCode()}")
        val builder = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(LogInterceptor())
            .connectionSpecs(listOf(getConnectionSpec(), ConnectionSpec.CLEARTEXT))
            .protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))

        // OkHttp runs application interceptors in the order they were added, so LogInterceptor
        // sees each request before the AuthInterceptor does.
        authInterceptor?.let {
            builder.addInterceptor(it)
        }

        return builder.build()
    }
}
