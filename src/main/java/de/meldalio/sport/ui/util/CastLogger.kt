/*
 * Wraps Timber so each call sets its own tag, logging at info level for log and at debug level for
 * logd.
 */
package de.meldalio.sport.ui.util

import timber.log.Timber

/**
 * Log output of the Chromecast glue, tagged per call.
 */
object CastLogger {

    @JvmStatic
    fun log(tag: String, message: String) {
        Timber.tag(tag).i(message)
    }

    @JvmStatic
    fun logd(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }
}
