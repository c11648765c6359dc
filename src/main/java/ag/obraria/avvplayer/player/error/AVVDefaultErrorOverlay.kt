/*
 * Builds the view shown when playback fails, with a layout chosen by the parent's width: mini,
 * normal or large. Each layout shows a tinted error icon, a reload button that calls
 * restoreData.restore(), and a short technical text that can reveal a longer one. Subclasses can
 * change the icon and its colour through the two open methods, which both inflation paths read.
 */
package ag.obraria.avvplayer.player.error

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.ui.PxTpDpConverter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.LayoutRes

@Keep
open class AVVDefaultErrorOverlay : AVVErrorOverlayDelegate {

    override fun onCreateErrorView(
        parent: ViewGroup,
        error: AVVError,
        skin: Skin,
        restoreData: AVVRestorePlayer
    ): View {

        // For example, a converted width of 250 takes the mini layout, 950 takes the large one,
        // and 300 through 900 inclusive take the normal one.
        val dp = PxTpDpConverter.convert(parent.width)
        return when {
            dp < 300 -> inflateMiniError(parent, error, skin, restoreData)
            dp > 900 -> inflateErrorViewWithAllFunctionality(R.layout.avv_error_large, parent, error, skin, restoreData)
            else -> inflateErrorViewWithAllFunctionality(R.layout.avv_error_normal, parent, error, skin, restoreData)
        }
    }

    @Keep
    @DrawableRes
    open fun getErrorIconRes() = R.drawable.ic_avv_error

    /**
     * By default the tint is the skin's label graphical colour, applied with setColorFilter over
     * the icon drawable.
     */
    @Keep
    @ColorInt
    open fun getErrorIconColor(skin: Skin): Int = skin.colors.label.graphicalColor

    private fun inflateErrorViewWithAllFunctionality(
        @LayoutRes layout: Int,
        parent: ViewGroup,
        error: AVVError,
        skin: Skin,
        restoreData: AVVRestorePlayer
    ): View {
        // With attachToRoot false, the parent only supplies layout params and the view is not
        // added to it here.
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        val icon = view.findViewById<ImageView>(R.id.errorIcon)
        val userMessage = view.findViewById<TextView>(R.id.userMessage)
        val technicalMessage = view.findViewById<TextView>(R.id.technicalMessage)
        view.findViewById<TextView>(R.id.reloadButton).setOnClickListener { restoreData.restore() }

        icon.setImageResource(getErrorIconRes())
        icon.setColorFilter(getErrorIconColor(skin))
        userMessage.text = error.localizedDescription

        // The short text carries only the internal code. The long one adds the external code and
        // the technical description, so an error created without an external code shows -1 there.
        val technicalShortDescription = parent.resources.getString(
            R.string.avv_error_technical_text_short,
            error.internalErrorCode.toString()
        )

        val technicalLongDescription = parent.resources.getString(
            R.string.avv_error_technical_text,
            error.internalErrorCode.toString(),
            error.externalErrorCode.toString(),
            error.technicalDescription
        )
        technicalMessage.text = technicalShortDescription
        // Toggles between the short and the long technical text on each click
        technicalMessage.setOnClickListener { clickedView ->
            val textView = clickedView as? TextView

            textView?.also {
                // Any text other than the short one, the long text included, switches back to the
                // short text.
                it.text = when (it.text) {
                    technicalShortDescription -> technicalLongDescription
                    else -> technicalShortDescription
                }
            }
        }

        return view
    }

    private fun inflateMiniError(
        parent: ViewGroup,
        error: AVVError,
        skin: Skin,
        restoreData: AVVRestorePlayer
    ): View {
        // The mini layout has no user message field, so the localized description is not shown in
        // this size.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.avv_error_mini, parent, false)
        val icon = view.findViewById<ImageView>(R.id.errorIcon)
        val technicalMessage = view.findViewById<TextView>(R.id.technicalMessage)
        view.findViewById<TextView>(R.id.reloadButton).setOnClickListener { restoreData.restore() }

        icon.setImageResource(getErrorIconRes())
        icon.setColorFilter(getErrorIconColor(skin))

        val technicalShortDescription = parent.resources.getString(
            R.string.avv_error_technical_text_short,
            error.internalErrorCode.toString()
        )

        val technicalLongDescription = parent.resources.getString(
            R.string.avv_error_technical_text,
            error.internalErrorCode.toString(),
            error.externalErrorCode.toString(),
            error.technicalDescription
        )
        technicalMessage.text = technicalShortDescription
        // There is no in-place expansion here: each click shows the long technical text briefly in
        // a toast instead.
        technicalMessage.setOnClickListener {
            Toast.makeText(
                it.context,
                technicalLongDescription,
                Toast.LENGTH_SHORT
            ).show()
        }

        return view
    }
}
