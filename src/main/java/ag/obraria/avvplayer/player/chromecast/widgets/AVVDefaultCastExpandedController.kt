package ag.obraria.avvplayer.player.chromecast.widgets

import ag.obraria.avvplayer.R
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory

/**
 * Expanded controller activity using the default layout of the library.
 */
internal class AVVDefaultCastExpandedController : AVVAbsCastExpandedController() {

    /**
     * mediaRouteButton and closeButton must exist in this layout, because onCreate uses them
     * without a null check.
     */
    override val layoutId: Int
        get() = R.layout.avv_cast_expanded_controller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mediaRouteButton = findViewById<View>(R.id.mediaRouteButton) as MediaRouteButton
        // Connects the route button to the Cast framework so it lists and selects cast devices.
        CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)

        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            finish()
        }
    }

    override fun getPlayPause(): ImageView? {
        return findViewById(R.id.button_play_pause_toggle)
    }

    override fun getBackgroundImageView(): ImageView? {
        return findViewById(R.id.background_image_view)
    }

    override fun getTitleTextView(): TextView? {
        return findViewById(R.id.media_title)
    }

    override fun getSubTitleTextView(): TextView? {
        return findViewById(R.id.media_subtitle)
    }

    override fun getDeviceTextView(): TextView? {
        return findViewById(R.id.device_information)
    }

    override fun getPositionTextView(): TextView? {
        return findViewById(R.id.start_text)
    }

    override fun getDurationTextView(): TextView? {
        return findViewById(R.id.end_text)
    }

    override fun getSeekBar(): SeekBar? {
        return findViewById(R.id.seek_bar)
    }

    override fun getRewindButton(): ImageView? {
        return findViewById(R.id.button_rewind)
    }

    override fun getForwardButton(): ImageView? {
        return findViewById(R.id.button_forward)
    }

    /**
     * This layout has no mute button.
     */
    override fun getMuteButton(): ImageView? {
        return null
    }

    override fun getThemeStyleRes(): Int {
        return R.style.Theme_AppCompat_Light_NoActionBar
    }

    /**
     * Leaves the given set unchanged.
     */
    override fun setDrawables(drawables: AVVAbsCastExpandedController.DrawableSet) {
    }

}
