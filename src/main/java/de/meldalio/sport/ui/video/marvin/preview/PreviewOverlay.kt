/*
 * Supplies the player's preview screen before playback: it inflates a layout with the stream's
 * image and a play button, and pressing play ends the preview through the player callback and
 * reports the press as an action. The countdown, key and stream-status hooks are empty, so only
 * the play button changes state.
 */
package de.meldalio.sport.ui.video.marvin.preview

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.metadata.StreamStatus
import ag.obraria.avvplayer.player.preview.AVVPreviewCallback
import ag.obraria.avvplayer.player.preview.AVVPreviewOverlayDelegate
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import de.meldalio.sport.R
import de.meldalio.sport.backend.cms.CmsPicassoClient2
import de.meldalio.sport.domain.action.VideoPlayerPlayPressed
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.utils.getBaseBlankUrl

class PreviewOverlay(
        private val actionUseCase: IPerformActionUseCase?
) : AVVPreviewOverlayDelegate {

    override fun onCreatePreview(parent: ViewGroup, avvConfig: AVVConfig, callback: AVVPreviewCallback): View {
        val playerOverlay: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_video_preview, parent, false)

        val image: ImageView = playerOverlay.findViewById<ImageView>(R.id.playerOverlayImage)
        // An image value that contains "http" anywhere is used as is; otherwise a relative value
        // such as "/img/a.jpg" is appended to the base URL from getBaseBlankUrl.
        val url = if (avvConfig.streamMetaData.image.contains("http")) avvConfig.streamMetaData.image
            else parent.context.getBaseBlankUrl() + avvConfig.streamMetaData.image
        CmsPicassoClient2.loadImage(url, image, null)
        val play = playerOverlay.findViewById<ImageView>(R.id.play)
        play.setOnClickListener {
            // The preview is finished even when actionUseCase is null; in that case only the
            // action report is skipped.
            callback.finishPreview()
            actionUseCase?.invoke(VideoPlayerPlayPressed())
        }
        return playerOverlay
    }

    override val statusUpdateIntervalMs: Long = 1000 * 60 // 60 seconds
    override val countDownIntervallMs: Long = 1000 // 1 Second

    override fun onCountdownStarted() {
    }

    override fun onCountdownTick(millisUntilFinished: Long) {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?) {
    }

    override fun onStreamStatusUpdate(streamStatus: StreamStatus) {
    }

    override fun onStreamStatusUpdateFailed() {
    }


}
