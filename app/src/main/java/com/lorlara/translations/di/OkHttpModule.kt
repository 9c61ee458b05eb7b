/*
 * Provides one app-wide OkHttpClient with 5-minute connect and read timeouts, taken from
 * OkHttpModuleKt. It allows HTTP/1.1 and HTTP/2 and sends request logging through the injected
 * ILogger.
 */
package com.lorlara.translations.di

import com.lorlara.translations.domain.model.ILogger
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
internal class OkHttpModule {

	@Provides
	@Singleton
	internal fun provideOkhttp(logger: ILogger): OkHttpClient {
		val builder = OkHttpClient.Builder()
			.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MINUTES)

		// BASIC level writes only the request line and response status of every request to the app
		// logger.
		val logging = HttpLoggingInterceptor { logger.info("OkHttp: $it") }
		logging.level = HttpLoggingInterceptor.Level.BASIC
		builder.addInterceptor(logging)

		// OkHttp rejects a protocols list that lacks HTTP_1_1; HTTP/2 is used only when the server
		// negotiates it.
		return builder
			.readTimeout(READ_TIMEOUT, TimeUnit.MINUTES)
			.protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
			.build()
	}

}
