package ag.obraria.avvplayer.player.exoplayer

import androidx.media3.exoplayer.DefaultLoadControl

/**
 * How much media the player buffers before it starts or resumes playback. Override the values to
 * change them; the defaults are ExoPlayer's own.
 */
open class AVVBufferSettings {

    /**
     * Media duration in milliseconds that must be buffered before playback starts or resumes
     * after a seek.
     */
    open val bufferForPlaybackMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS

    /**
     * Media duration in milliseconds that must be buffered before playback resumes after the
     * buffer ran empty (re-buffering).
     */
    open val bufferForPlaybackAfterReBufferMs: Int =
        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
}
