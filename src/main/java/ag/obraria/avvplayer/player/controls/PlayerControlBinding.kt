/*
 * Declares the contract for attaching playback controls to a player. Most controls get two
 * overloads: one takes a typed control object from the ui package, and the other takes a plain
 * Android view, usually with an optional Skin that defaults to null so callers may leave it out.
 * Alongside the bindings are a call that shows an overlay for a feature type and a property to
 * read or set whether the controls are visible.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.player.controls.ui.AudioTrackSelection
import ag.obraria.avvplayer.player.controls.ui.BitrateTrackSelection
import ag.obraria.avvplayer.player.controls.ui.ChromecastButton
import ag.obraria.avvplayer.player.controls.ui.DurationLabel
import ag.obraria.avvplayer.player.controls.ui.FastForwardSkipButton
import ag.obraria.avvplayer.player.controls.ui.FullscreenButton
import ag.obraria.avvplayer.player.controls.ui.LiveIndicatorButton
import ag.obraria.avvplayer.player.controls.ui.PauseButton
import ag.obraria.avvplayer.player.controls.ui.PlayButton
import ag.obraria.avvplayer.player.controls.ui.PlayPauseButton
import ag.obraria.avvplayer.player.controls.ui.PositionLabel
import ag.obraria.avvplayer.player.controls.ui.PositionScrubber
import ag.obraria.avvplayer.player.controls.ui.PromoButton
import ag.obraria.avvplayer.player.controls.ui.ReplayButton
import ag.obraria.avvplayer.player.controls.ui.RewindSkipButton
import ag.obraria.avvplayer.player.controls.ui.SubTitleTrackSelection
import ag.obraria.avvplayer.player.feature.AVVFeatureType
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.ui.view.AVVTimebar

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.mediarouter.app.MediaRouteButton

interface PlayerControlBinding {
    fun bindPlayButton(button: PlayButton<*>)
    fun bindPlayButton(view: ImageView, skin: Skin? = null)

    fun bindPauseButton(button: PauseButton<*>)
    fun bindPauseButton(view: ImageView, skin: Skin? = null)

    fun bindPlayPauseButton(button: PlayPauseButton<*>)
    /**
     * The play and pause icons are passed separately so that one view can show either state.
     */
    fun bindPlayPauseButton(view: ImageView, playIcon: Int, pauseIcon: Int, skin: Skin? = null)

    fun bindFastForwardButton(button: FastForwardSkipButton<*>)
    fun bindFastForwardButton(view: ImageView, skin: Skin? = null)

    fun bindRewindButton(button: RewindSkipButton<*>)
    fun bindRewindButton(view: ImageView, skin: Skin? = null)

    fun bindReplayButton(button: ReplayButton<*>)
    fun bindReplayButton(view: ImageView, skin: Skin? = null)

    fun bindBackground(view: View, skin: Skin? = null)

    fun bindChromecastButton(button: ChromecastButton<*>)
    /**
     * This overload takes the androidx MediaRouteButton directly and has no Skin parameter.
     */
    fun bindChromecastButton(button: MediaRouteButton)

    fun bindDurationView(label: DurationLabel<*>)
    fun bindDurationView(view: TextView, skin: Skin? = null)

    fun bindPositionView(label: PositionLabel<*>)
    fun bindPositionView(view: TextView, skin: Skin? = null)

    fun bindPositionScrubber(scrubber: PositionScrubber<*>)
    fun bindTimeBar(timebar: AVVTimebar, skin: Skin? = null)

    fun bindQualitySelectionView(selection: BitrateTrackSelection<*>)
    /**
     * The view may be null, but the container and index are required; audio and subtitle selection
     * below use the same parameter shape.
     */
    fun bindQualitySelectionView(view: View?, container: LinearLayout, index: Int, skin: Skin? = null)

    fun bindAudioSelectionView(audioSelection: AudioTrackSelection<*>)
    fun bindAudioSelectionView(view: View?, container: LinearLayout, index: Int, skin: Skin? = null)

    fun bindSubtitleSelectionView(selection: SubTitleTrackSelection<*>)
    fun bindSubtitleSelectionView(view: View?, container: LinearLayout, index: Int, skin: Skin? = null)

    fun bindPromotionButton(button: PromoButton<*>)
    /**
     * Unlike most view overloads, this one takes no Skin.
     */
    fun bindPromotionButton(view: TextView)

    /**
     * This takes only a feature type and no view, so it is the one call here that is not a
     * binding.
     */
    fun showFeatureOverlay(feature: AVVFeatureType)

    fun bindLiveIndicatorView(indicator: LiveIndicatorButton<*>)
    /**
     * There are two view overloads: this one takes separate active and inactive icons, and the
     * next takes a single icon.
     */
    fun bindLiveIndicatorView(view: ImageView, activeIcon: Int, inactiveIcon: Int, skin: Skin? = null)
    fun bindLiveIndicatorView(view: ImageView, icon: Int, skin: Skin? = null)

    fun bindFullscreenButton(button: FullscreenButton<*>)
    /**
     * Width and height are passed as Int values along with the view.
     */
    fun bindFullscreenButton(view: ImageView, width: Int, height: Int, skin: Skin? = null)

    /**
     * This is a mutable property rather than a bind call, so callers can both read and set whether
     * the controls are visible.
     */
    var controlsVisible: Boolean
}
