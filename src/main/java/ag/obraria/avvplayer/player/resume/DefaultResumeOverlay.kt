/*
 * Builds the resume prompt that asks the viewer where playback should start. onCreateResumeView
 * picks one of three layouts by the converted width of the parent. It then sets the title and an
 * optional blurred background from the config, and shows a button for each offered ResumeOption.
 * fillButton makes a button visible and wires its click to the callback with that option, so only
 * offered options become selectable.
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

class DefaultResumeOverlay: AVVResumeOverlayDelegate {

    /**
     * The image view is required; the label is set only if the button layout has a
     * resumeButtonText view.
     */
    private fun fillButton(layout: FrameLayout, imageId: Int, label: String, callback: AVVResumeViewCallback, option: ResumeOption)
    {
        layout.visibility = View.VISIBLE
        layout.setOnClickListener {
            callback.onResumeOptionSelected(option)
        }
        layout.findViewById<ImageView>(R.id.resumeButtonImage).setImageResource(imageId)
        layout.findViewById<TextView?>(R.id.resumeButtonText)?.text = label
    }

    private fun inflateNormalLayout(parent: ViewGroup): View
    {
        return LayoutInflater.from(parent.context).inflate(R.layout.avv_resume_normal, parent, false)
    }

    private fun inflateMiniLayout(parent: ViewGroup): View
    {
        return LayoutInflater.from(parent.context).inflate(R.layout.avv_resume_mini, parent, false)
    }

    private fun inflateLargeLayout(parent: ViewGroup): View
    {
        return LayoutInflater.from(parent.context).inflate(R.layout.avv_resume_large, parent, false)
    }


    override fun onCreateResumeView(parent: ViewGroup, availableOptions: Array<ResumeOption>, callback: AVVResumeViewCallback, config: AVVConfig): View {

        // The thresholds below apply to this converted value: 250 picks the mini layout, 300 and
        // 800 pick the normal one, and 801 picks the large one.
        val width = PxTpDpConverter.convert(parent.width)

        val result = when {
            width < 300 -> {
                inflateMiniLayout(parent)
            }
            width > 800 -> {
                inflateLargeLayout(parent)
            }
            else -> {
                inflateNormalLayout(parent)
            }
        }

        // A custom user message stored under this key overrides the title; otherwise the localized
        // string resource is used.
        result.findViewById<TextView>(R.id.title).text = config.customUserMessages.getMessageByKey("trackProgress", parent.context.getString(R.string.where_do_you_want_to_start_watching))

        // With an empty background image URL no image is loaded, and the layout's default stays.
        if (config.streamMetaData.backgroundImage.isNotEmpty())
        {
            // Loads the image asynchronously and blurs it with radius 25 at sampling 1 before
            // placing it in backgroundImage.
            Picasso.get()
                .load(config.streamMetaData.backgroundImage)
                .transform(BlurTransformation(parent.context, 25, 1))
                .into(result.findViewById<ImageView>(R.id.backgroundImage))
        }

        // Buttons are filled only for offered options; a button whose option is absent keeps its
        // state from the layout. Each label uses the same custom-message override, with resource
        // fallback, as the title.
        availableOptions.forEach { option ->
            when {
                option === ResumeOption.LIVE -> fillButton(result.findViewById(R.id.buttonLive), R.drawable.ic_resume_at_live,
                    config.customUserMessages.getMessageByKey("startFromLive", parent.context.getString(R.string.go_to_live)), callback, option)
                option === ResumeOption.FROM_START -> fillButton(result.findViewById(R.id.buttonFromStart), R.drawable.ic_resume_at_start,
                    config.customUserMessages.getMessageByKey("startFromBeginning", parent.context.getString(R.string.from_beginning)), callback, option)
                option === ResumeOption.FROM_SAVED_POSITION -> fillButton(result.findViewById(R.id.buttonFromSavedPosition), R.drawable.ic_resume_at_saved,
                    config.customUserMessages.getMessageByKey("startFromLastSeen", parent.context.getString(R.string.where_you_left)), callback, option)
            }
        }

        return result
    }
}
