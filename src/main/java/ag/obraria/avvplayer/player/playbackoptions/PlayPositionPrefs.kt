/*
 * Persists play positions per media item in a private SharedPreferences file named after the app
 * package, keyed by "mediaId_" plus the media id. Positions are serialized with
 * PlayPosition.toSettings when saved and restored with PlayPosition.fromSettings when read. Every
 * write uses apply(), so writes are committed asynchronously.
 */
package ag.obraria.avvplayer.player.playbackoptions

import android.content.Context

class PlayPositionPrefs {
    companion object {
        private fun getPrefName(context: Context) = context.packageName + ".settings.AVVPlayPosition"

        private fun key(mediaId: Int): String {
            return "mediaId_" + mediaId
        }

        fun save(context: Context, mediaId: Int, playPosition: PlayPosition) {
            // LIVE and UNSET positions are never stored, so any entry saved earlier for that id
            // stays untouched.
            if (playPosition.type != PlayPositionType.LIVE && playPosition.type != PlayPositionType.UNSET) {
                val sharedPref = context.getSharedPreferences(getPrefName(context), Context.MODE_PRIVATE)
                with(sharedPref.edit()) {
                    putString(key(mediaId), playPosition.toSettings())
                    apply()
                }
            }
        }

        fun delete(context: Context, mediaId: Int) {
            val sharedPref = context.getSharedPreferences(getPrefName(context), Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                // Putting null removes the key, so a later get returns null.
                putString(key(mediaId), null)
                apply()
            }
        }

        fun deleteAll(context: Context) {
            val sharedPref = context.getSharedPreferences(getPrefName(context), Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                clear()
                apply()
            }
        }

        fun get(context: Context, mediaId: Int): PlayPosition? {
            val sharedPref = context.getSharedPreferences(getPrefName(context), Context.MODE_PRIVATE)
            val obj = sharedPref.getString(key(mediaId), null)
            return obj?.let { PlayPosition.fromSettings(it) }
        }

    }
}
