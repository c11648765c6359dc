package ag.obraria.avvplayer.player.error

import ag.obraria.avvplayer.player.customMessage.CustomUserMessages

import android.content.Context

/**
 * Implementations return the error to display. customUserMessages may be null.
 */
interface ErrorTranslator {

    /**
     * Translate the error by analyzing the passed [context], [error] object
     * and [customUserMessages].
     */
    fun translate(
        context: Context,
        error: AVVError,
        customUserMessages: CustomUserMessages?
    ): AVVError
}
