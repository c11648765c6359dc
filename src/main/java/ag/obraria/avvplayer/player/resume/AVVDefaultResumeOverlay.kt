/*
 * Builds the resume-choice screen: picks one of three layouts by parent width, sets a title and an
 * optionally blurred background image, then shows and wires a button for each ResumeOption it is
 * given. Texts come from custom user messages looked up by key, with string resources passed as
 * defaults. Clicking a button reports its option through AVVResumeViewCallback.
 */
package ag.obraria.avvplayer.player.resume

import ag.obraria.avvplayer.R
import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.ui.PxTpDpConverter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.BlurTransformation

class AVVDefaultResumeOverlay : AVVResumeOverlayDelegate {

    override fun onCreateResumeView(parent: ViewGroup, availableOptions: Array<ResumeOption>, callback: AVVResumeViewCallback, config: AVVConfig): View {
        val layout = PxTpDpConverter.convert(parent.width)

        // A converted width below 300 picks the mini layout, above 800 the large one, and 300
        // through 800 inclusive the normal one; for example 800 gives normal and 801 gives large.
        val root = when {
            layout < 300 -> inflateMiniLayout(parent)
            layout > 800 -> inflateLargeLayout(parent)
            else -> inflateNormalLayout(parent)
        }

        val defaultHeader = parent.context.getString(R.string.where_do_you_want_to_start_watching)
        val title = root.findViewById<TextView>(R.id.title)
        title.text = config.customUserMessages.getMessageByKey("trackProgress", defaultHeader)

        // An empty background URL skips loading; otherwise the image goes through the blur
        // transformation before it is set.
        if (config.streamMetaData.backgroundImage.isNotEmpty()) {
            val requestCreator = Picasso.get().load(config.streamMetaData.backgroundImage)
            requestCreator.transform(BlurTransformation(parent.context, 25, 1))
            requestCreator.into(root.findViewById<ImageView>(R.id.backgroundImage), null)
        }

        // Only the options passed in are filled; buttons for the rest keep the visibility the
        // layout gives them.
        for (option in availableOptions) {
            when (option) {
                ResumeOption.LIVE -> {
                    val default = parent.context.getString(R.string.go_to_live)
                    fillButton(root.findViewById(R.id.buttonLive), R.drawable.ic_resume_at_live, config.customUserMessages.getMessageByKey("startFromLive", default), callback, option)
                }
                ResumeOption.FROM_START -> {
                    val default = parent.context.getString(R.string.from_beginning)
                    fillButton(root.findViewById(R.id.buttonFromStart), R.drawable.ic_resume_at_start, config.customUserMessages.getMessageByKey("startFromBeginning", default), callback, option)
                }
                ResumeOption.FROM_SAVED_POSITION -> {
                    val default = parent.context.getString(R.string.where_you_left)
                    fillButton(root.findViewById(R.id.buttonFromSavedPosition), R.drawable.ic_resume_at_saved, config.customUserMessages.getMessageByKey("startFromLastSeen", default), callback, option)
                }
            }
        }

        return root
    }

    private fun fillButton(button: FrameLayout, iconDrawableResId: Int, text: String, callback: AVVResumeViewCallback, option: ResumeOption) {
        button.visibility = View.VISIBLE
        button.setOnClickListener { callback.onResumeOptionSelected(option) }
        button.findViewById<ImageView>(R.id.resumeButtonImage).setImageResource(iconDrawableResId)
        // The text view lookup is nullable, so a layout without one gets only the icon.
        button.findViewById<TextView?>(R.id.resumeButtonText)?.text = text
    }

    private fun inflateLargeLayout(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.avv_resume_large, parent, false)
    }

    private fun inflateMiniLayout(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.avv_resume_mini, parent, false)
    }

    private fun inflateNormalLayout(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.avv_resume_normal, parent, false)
    }
}
