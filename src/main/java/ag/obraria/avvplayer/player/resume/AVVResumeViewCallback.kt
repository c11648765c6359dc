/*
 * Receives the resume option a user picked in the resume view.
 */
package ag.obraria.avvplayer.player.resume

interface AVVResumeViewCallback {
    fun onResumeOptionSelected(option: ResumeOption)
}
