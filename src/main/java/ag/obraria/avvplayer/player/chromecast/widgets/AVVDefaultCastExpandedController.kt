/*
 * Default expanded controller activity. It names the library layout and maps each view property of
 * the base class to an id in that layout; each view is looked up with findViewById every time the
 * property is read. onCreate runs the base setup first, then connects the route button to Cast
 * device selection and makes the close button finish the activity.
 */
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

    override val layoutId: Int
        get() = R.layout.avv_cast_expanded_controller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These lookups run only after super.onCreate has returned.
        val mediaRouteButton = findViewById<View>(R.id.mediaRouteButton) as MediaRouteButton
        CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)

        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            finish()
        }
    }

    override val playPause: ImageView?
        get() = findViewById(R.id.button_play_pause_toggle)

    override val backgroundImageView: ImageView?
        get() = findViewById(R.id.background_image_view)

    override val titleTextView: TextView?
        get() = findViewById(R.id.media_title)

    override val subTitleTextView: TextView?
        get() = findViewById(R.id.media_subtitle)

    override val deviceTextView: TextView?
        get() = findViewById(R.id.device_information)

    override val positionTextView: TextView?
        get() = findViewById(R.id.start_text)

    override val durationTextView: TextView?
        get() = findViewById(R.id.end_text)

    override val seekBar: SeekBar?
        get() = findViewById(R.id.seek_bar)

    override val rewindButton: ImageView?
        get() = findViewById(R.id.button_rewind)

    override val forwardButton: ImageView?
        get() = findViewById(R.id.button_forward)

    /**
     * No mute control is supplied.
     */
    override val muteButton: ImageView?
        get() = null

    /**
     * Theme resource given to the base class.
     */
    override val themeStyleRes: Int
        get() = R.style.Theme_AppCompat_Light_NoActionBar

    /**
     * Empty body: the passed drawable set is left unchanged.
     */
    override fun setDrawables(drawables: AVVAbsCastExpandedController.DrawableSet) {
    }

}
