/*
 * Holds player-wide settings in one shared instance: logging flags read as internal state, a
 * replaceable clock source, and a guard around installing the Picasso singleton. Public methods
 * hand licence setup and the wiping of saved play positions to their own classes.
 */
package ag.obraria.avvplayer.player.settings

import ag.obraria.avvplayer.player.licencing.AVVLicence
import ag.obraria.avvplayer.player.playbackoptions.PlayPositionPrefs
import ag.obraria.avvplayer.util.AVVSystemSettings
import ag.obraria.avvplayer.util.SystemSettings
import android.content.Context
import com.squareup.picasso.Picasso

class AVVSettings {

    companion object {
        @JvmStatic
        val instance = AVVSettings()
    }

    internal var showLogs = false
    internal var showProgressLogs = false
    internal var printlnLogs = false

    internal var system: SystemSettings = AVVSystemSettings()

    /**
     * Picasso allows its singleton to be set only once and throws otherwise, so this flag keeps
     * repeated calls from reaching setSingletonInstance.
     */
    private var initializedPicasso = false

    internal fun enableUnitTestLogs() {
        enableLogcatOutput(true, true)
        printlnLogs = true
    }

    internal fun initPicasso(context: Context) {
        if (initializedPicasso) return
        Picasso.setSingletonInstance(Picasso.Builder(context).build())
        initializedPicasso = true
    }

    fun checkLicence(licence: AVVLicence) {
        licence.initLicence()
    }

    /**
     * Reads time through system, so assigning a different SystemSettings changes the time every
     * caller sees.
     */
    internal fun currentTimeMillis(): Long {
        return system.millisSinceEpoch()
    }

    fun wipeAllSavedPlayPositions(context: Context) {
        PlayPositionPrefs.deleteAll(context)
    }

    /**
     * showLogs = show logs in your logcat. Helps when there are issues with integration for example.
     * showProgressLogs = show logs of video player progress. This can get spammy.
     */
    fun enableLogcatOutput(showLogs: Boolean, showProgressLogs: Boolean) {
        this.showLogs = showLogs
        this.showProgressLogs = showProgressLogs
    }
}
