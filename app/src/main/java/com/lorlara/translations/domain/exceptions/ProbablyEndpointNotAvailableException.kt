/*
 * A message-only Throwable signalling that the endpoint is probably unreachable.
 */
package com.lorlara.translations.domain.exceptions

class ProbablyEndpointNotAvailableException(message: String) : Throwable(message = message)
