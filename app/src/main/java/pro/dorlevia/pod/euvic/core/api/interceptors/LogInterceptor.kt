package pro.dorlevia.pod.euvic.core.api.interceptors

import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.Response

import pro.dorlevia.pod.euvic.AppMain

/**
 * Writes each request and its result (code and time) to the app logger. Bodies and headers are not
 * logged. A 400 answer is closed and turned into HttpApiException, so the caller can tell a
 * rejected request from one that may be retried.
 */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startTime = System.nanoTime()
        AppMain.instance.logger.debug("$TAG: --> ${request.method} ${request.url}")

        val response = chain.proceed(request)

        val durationMs = (System.nanoTime() - startTime) / 1_000_000
        AppMain.instance.logger.info("$TAG: <-- ${response.code} ${request.method} ${request.url} ($durationMs ms)")

        if (response.code == HttpURLConnection.HTTP_BAD_REQUEST) {
            response.close()
            throw HttpApiException("HTTP ${HttpURLConnection.HTTP_BAD_REQUEST} for ${request.method} ${request.url}")
        }
        return response
    }

    companion object {
        private const val TAG = "LogInterceptor"
    }
}
