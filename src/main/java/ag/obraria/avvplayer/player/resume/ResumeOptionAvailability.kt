/*
 * Decides which resume options to offer from the distribution type and whether a play position was
 * saved.
 */
package ag.obraria.avvplayer.player.resume

import ag.obraria.avvplayer.player.mediasession.AVVStreamType

class ResumeOptionAvailability(
        val streamType: AVVStreamType,
        val distributionType: AVVStreamType,
        val playPositionSaved: Boolean
) {

    /**
     * LIVE offers start, saved and live, VOD offers start and saved; an unsaved position then
     * drops saved, so unsaved VOD yields only FROM_START.
     */
    fun getResumeOptions(): Array<ResumeOption> {
        val options = when (distributionType) {
            AVVStreamType.LIVE -> arrayListOf(ResumeOption.FROM_START, ResumeOption.FROM_SAVED_POSITION, ResumeOption.LIVE)
            AVVStreamType.VOD -> arrayListOf(ResumeOption.FROM_START, ResumeOption.FROM_SAVED_POSITION)
        }
        if (!playPositionSaved) {
            options.remove(ResumeOption.FROM_SAVED_POSITION)
        }
        return options.toTypedArray()
    }
}
