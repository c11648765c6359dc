/*
 * Renders a live/DVR indicator on an ImageView in one of two modes. One mode swaps between
 * separate live and DVR drawables; the other keeps one drawable and changes its tint. Both public
 * constructors go through the private one, which installs click forwarding and the skin tint, and
 * then set their own mode fields and image.
 */
package ag.obraria.avvplayer.player.controls.ui

import ag.obraria.avvplayer.player.skin.AVVColor
import ag.obraria.avvplayer.player.skin.Skin
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

internal class LiveIndicatorButtonImageView: LiveIndicatorButton<ImageView> {

    /**
     * Selects swap mode (true) or tint mode (false); only the public constructors set it.
     */
    private var separateDrawables = false
    private var dvrDrawable = 0
    private var liveDrawable = 0
    private var defaultDrawable = 0

    constructor(
        liveIndicatorButton: ImageView,
        @DrawableRes
        liveDrawable: Int,
        @DrawableRes
        dvrDrawable: Int,
        skin: Skin?
    ): this(liveIndicatorButton, skin) {
        // The private constructor has already run while these fields still held false and 0, so
        // the real live drawable is applied again here.
        separateDrawables = true
        this.dvrDrawable = dvrDrawable
        this.liveDrawable = liveDrawable
        liveIndicatorButton.setImageResource(this.liveDrawable)
    }

    constructor(
        liveIndicatorButton: ImageView,
        @DrawableRes
        defaultDrawable: Int,
        skin: Skin?
    ): this(liveIndicatorButton, skin) {
        separateDrawables = false
        // Same ordering as the other constructor: the field and image are set after the private
        // constructor's body has finished.
        this.defaultDrawable = defaultDrawable
        liveIndicatorButton.setImageResource(defaultDrawable)
    }

    private constructor(
        liveIndicatorButton: ImageView,
        skin: Skin?
    ): super(liveIndicatorButton, skin) {
        liveIndicatorButton.setOnClickListener {
            listener?.onLiveIndicatorClick(liveIndicatorButton)
        }
        skin?.let {
            liveIndicatorButton.setColorFilter(it.colors.iconButtonPrimary.graphicalColor)
        }

        if (!separateDrawables) {
            liveIndicatorButton.setImageResource(defaultDrawable)
        } else {
            liveIndicatorButton.setImageResource(liveDrawable)
        }
    }

    override fun onStateDisabled() {
        // Visibility is written only when it differs, so repeated calls do not reassign it.
        if (view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    override fun onStateEnabled() {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * In tint mode, live is shown by tinting with the skin's slider colour; with no skin or no
     * colours, the current tint stays.
     */
    override fun onStateLive() {
        if (separateDrawables) {
            view.setImageResource(liveDrawable)
        } else {
            skin?.colors?.let {
                view.setColorFilter(it.slider.graphicalColor)
            }
        }
    }

    /**
     * DVR uses the DVR drawable in swap mode, or in tint mode a fixed grey tint that does not
     * depend on the skin.
     */
    override fun onStateDVR() {
        if (separateDrawables) {
            view.setImageResource(dvrDrawable)
        } else {
            view.setColorFilter(AVVColor.GREY.graphicalColor)
        }
    }

}
