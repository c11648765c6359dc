/*
 * Supplies the default locale and the current clock time; the time zone is always null.
 */
package ag.obraria.avvplayer.util

import java.util.Locale

class AVVSystemSettings : SystemSettings {
    override fun locale(): Locale = Locale.getDefault()

    override fun timeZone(): String? = null

    override fun millisSinceEpoch() = System.currentTimeMillis()
}
