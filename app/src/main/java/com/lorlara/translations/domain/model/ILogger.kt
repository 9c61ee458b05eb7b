/*
 * Logging contract with info and debug levels, plus an exception level that also takes the
 * Throwable.
 */
package com.lorlara.translations.domain.model

interface ILogger {
    fun info(message: String)
    fun debug(message: String)
    fun exception(message: String, error: Throwable)
}
