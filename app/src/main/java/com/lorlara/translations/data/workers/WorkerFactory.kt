/*
 * Declares an internal class that has no members or behaviour.
 */
package com.lorlara.translations.data.workers

internal class WorkerFactory
