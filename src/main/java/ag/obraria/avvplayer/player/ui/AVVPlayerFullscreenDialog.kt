/*
 * Shows player content full screen in a dialog. A FrameLayout inside a ConstraintLayout is held at
 * 16:9. The system bars are hidden when the dialog attaches and whenever it regains focus, and are
 * shown again when it detaches. Every key press goes to the listener before the default handling.
 * onCreate must run before any other use of contentView.
 */
package ag.obraria.avvplayer.player.ui

import ag.obraria.avvplayer.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class AVVPlayerFullscreenDialog(
    context: Context,
    private val keyDownListener: FullScreenDialogOnKeyDownListener,
) :
    Dialog(context, R.style.AVVFullScreenDialogStyle) {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contentView: FrameLayout

    private fun hideSystemUI() {
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    // Sticky immersive mode: after a swipe the bars show briefly and then hide
                    // again on their own.
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    private fun setAspectRatioAccordingToOrientation() {
        val constraintLayout = findViewById<ConstraintLayout>(R.id.fullscreenRoot)
        // Does nothing if the layout has no fullscreenRoot.
        constraintLayout?.let { layout ->
            val set = ConstraintSet()
            set.clone(layout)
            // The ratio is always 16:9, whatever the orientation.
            set.setDimensionRatio(contentView.id, "16:9")
            set.applyTo(layout)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        hideSystemUI()

        setAspectRatioAccordingToOrientation()
    }

    /**
     * This is not an Android override, so the owner has to call it after a configuration change.
     */
    fun onConfigurationChanged() {
        setAspectRatioAccordingToOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avv_fullscreen_dialog)

        contentView = findViewById(R.id.contentview)

        setAspectRatioAccordingToOrientation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        showSystemUI()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        keyDownListener.onKeyDown(keyCode, event)
        // The listener cannot consume the event; default handling such as back-dismiss still runs.
        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // The bars can come back while another window has focus, so they are hidden again.
        if (hasFocus && isShowing) {
            hideSystemUI()
        }
    }

    fun showSystemUI() {
        // Only the layout flags are kept, so the content does not shift while the bars become
        // visible.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    interface FullScreenDialogOnKeyDownListener {
        fun onKeyDown(keyCode: Int, event: KeyEvent)
    }
}
