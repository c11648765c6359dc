/*
 * Placeholder tokens, each marked with @@@ on both sides, held as companion constants of an
 * interface.
 */
package de.meldalio.sport.data.appconfig

interface URLReplacements {
    companion object {
        const val VIDEO_FORMAT = "@@@VIDEO_FORMAT@@@"
        const val PLATFORM = "@@@PLATFORM@@@"
        const val VIDEO_ID = "@@@VIDEO_ID@@@"
        const val PAGE = "@@@PAGE@@@"
        const val ENDPOINT = "@@@ENDPOINT@@@"
    }
}
