package ag.obraria.avvplayer.player.preview

/**
 * Handed to [AVVPreviewOverlayDelegate.onCreatePreview], so the preview overlay can end the
 * preview.
 */
interface AVVPreviewCallback {

    /**
     * Removes the preview view and goes on to playback; countdown and status polling stop.
     */
    fun finishPreview()
}
