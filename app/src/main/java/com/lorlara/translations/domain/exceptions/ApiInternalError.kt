/*
 * A Throwable carrying only a message, used to signal an internal API error.
 */
package com.lorlara.translations.domain.exceptions

class ApiInternalError(message: String): Throwable(message)
