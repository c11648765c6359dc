/*
 * User actions from the end screen; EndScreenFlow implements each one by stopping the countdown
 * first.
 */
package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo

interface AVVEndscreenCallback {

    fun selectRelatedVideo(relatedVideo: AVVRelatedVideo)

    fun replayVideo()

    fun stopCountdown()

}
