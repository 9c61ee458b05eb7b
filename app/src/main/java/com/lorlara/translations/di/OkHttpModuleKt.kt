/*
 * Holds the connect and read timeouts, which OkHttpModule reads as minutes.
 */
@file:JvmName("OkHttpModuleKt")

package com.lorlara.translations.di

internal const val CONNECT_TIMEOUT = 5L
private const val OKHTTP_TAG = "OkHttp"
internal const val READ_TIMEOUT = 5L
