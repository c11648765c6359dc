/*
 * Supplies the current epoch milliseconds, an optional time-zone ID and a locale through one
 * interface.
 */
package ag.obraria.avvplayer.util

import java.util.Locale

interface SystemSettings {

    fun millisSinceEpoch(): Long

    fun timeZone(): String?

    fun locale(): Locale
}
