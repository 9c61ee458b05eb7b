package pro.dorlevia.pod.euvic.core.api.interceptors

import java.io.IOException

/**
 * Thrown by LogInterceptor when the server rejects a request with HTTP 400. It is an IOException
 * so that OkHttp and Retrofit hand it to the caller like any other failed call.
 */
class HttpApiException(message: String) : IOException(message)
