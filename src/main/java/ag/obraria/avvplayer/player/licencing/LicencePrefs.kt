/*
 * Persists one Licence in app-private SharedPreferences under three keys and reads it back; each
 * save overwrites the previous verdict.
 */
package ag.obraria.avvplayer.player.licencing

import android.content.Context

/**
 * Keeps the last licence verdict of the licence server. With nothing stored, get() returns an
 * invalid licence, so the player refuses until a check has succeeded.
 */
internal object LicencePrefs {

    private const val TS = "ts"
    private const val VALID = "valid"
    private const val MESSAGE = "message"

    /**
     * The file name includes the app package, so each app keeps its own verdict.
     */
    private fun getPrefName(context: Context) = context.packageName + ".settings.AVVLicence"

    fun get(context: Context): Licence {
        val sharedPref = context.getSharedPreferences(getPrefName(context), Context.MODE_PRIVATE)
        // The VALID key marks that save has run at least once; the other keys are read only after
        // that.
        if (!sharedPref.contains(VALID)) return Licence.none()
        return Licence(
            sharedPref.getLong(TS, 0L),
            sharedPref.getBoolean(VALID, false),
            sharedPref.getString(MESSAGE, null) ?: ""
        )
    }

    fun save(context: Context, licence: Licence) {
        val sharedPref = context.getSharedPreferences(getPrefName(context), Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putLong(TS, licence.ts)
            putBoolean(VALID, licence.valid)
            putString(MESSAGE, licence.message)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a get right after save already sees the new licence.
            apply()
        }
    }
}
