/*
 * Runs the steps before playback as a chain of overlays on the player view. start() shows the
 * preview flow, the preview's finish creates the resume-position flow, and the position chosen
 * there goes to the subclass's onPlayStream. Each flow adds and removes its own layer through its
 * adapter, and the wrapper drops its reference to a flow once that flow hands off. Activity resume
 * and pause go to whichever flows are still held, so a finished flow gets no more lifecycle calls.
 */
package ag.obraria.avvplayer.player

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition
import ag.obraria.avvplayer.player.preview.PreviewFlow
import ag.obraria.avvplayer.player.resume.ResumeStreamPositionFlow
import ag.obraria.avvplayer.player.ui.AVVPlayerView
import ag.obraria.avvplayer.player.ui.OverlayDelegates
import ag.obraria.avvplayer.player.ui.OverlayType

import android.content.Context
import android.view.View
import android.view.ViewGroup

internal abstract class PreVideoProcessWrapper constructor(
    val context: Context,
    val config: AVVConfig,
    val overlays: OverlayDelegates,
    val playerView: AVVPlayerView
)
{

    /**
     * Set by start() and cleared when the preview finishes; the resume flow is created before this
     * is cleared.
     */
    var previewFlow: PreviewFlow? = null
    var resumeStreamPositionFlow: ResumeStreamPositionFlow? = null

    /**
     * Receives the position picked in the resume flow; subclasses start the stream from here.
     */
    abstract fun onPlayStream(playPosition: PlayPosition)

    fun start()
    {
        previewFlow = PreviewFlow(config, overlays.preview, object : PreviewFlow.Adapter
        {
            override fun getParentView(): ViewGroup
            {
                return playerView
            }

            override fun onPreviewViewCreated(view: View)
            {
                playerView.addLayer(OverlayType.PREVIEW, view)
            }

            override fun onRemovePreviewView()
            {
                playerView.removeLayer(OverlayType.PREVIEW)
            }

            override fun onPreviewFinished()
            {
                // The resume flow is created before the preview reference is dropped, so one of
                // the two flows is always held during the handoff.
                createResumeView()
                previewFlow = null
            }
        })
        previewFlow?.create()
    }

    private fun createResumeView()
    {
        resumeStreamPositionFlow = ResumeStreamPositionFlow(context, config, overlays.resume, object : ResumeStreamPositionFlow.Adapter
        {
            override fun getParentView(): ViewGroup
            {
                return playerView
            }

            override fun onResumeViewCreated(view: View)
            {
                playerView.addLayer(OverlayType.RESUME, view)
            }

            override fun onRemoveResumeView()
            {
                playerView.removeLayer(OverlayType.RESUME)
            }

            override fun onPlayPositionChosen(playPosition: PlayPosition)
            {
                onPlayStream(playPosition)
                // Cleared after onPlayStream returns, so lifecycle calls made during playback
                // setup still reach the resume flow.
                resumeStreamPositionFlow = null
            }
        })
        resumeStreamPositionFlow?.create()
    }

    fun onActivityResumed()
    {
        previewFlow?.onActivityResumed()
        resumeStreamPositionFlow?.onActivityResumed()
    }

    fun onActivityPaused()
    {
        previewFlow?.onActivityPaused()
        resumeStreamPositionFlow?.onActivityPaused()
    }
}
