package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.controls.listeners.LiveIndicatorClickListener
import ag.obraria.avvplayer.player.controls.progress.LiveIndicatorState
import ag.obraria.avvplayer.player.skin.Skin
import android.view.View

/**
 * Base implementation for the duration label.
 *
 * @param <T>  Duration label type.
 * @param view Duration label widget.
 * @param skin Skin that should be applied to the duration label.
 */
abstract class DurationLabel<out T : View>(view: T, val skin: Skin?) :
    PlayerControlElement<T, LiveIndicatorClickListener?>(view) {

    /**
     * Called when the duration of the label needs to be changed. The provided data can be used to
     * update the view accordingly.
     *
     * @param timeText          Duration of the label.
     * @param liveIndicatorState State of the live indicator which may be disabled depending on the
     * current duration of the playback.
     */
    abstract fun onDurationUpdate(timeText: String, liveIndicatorState: LiveIndicatorState)
}
