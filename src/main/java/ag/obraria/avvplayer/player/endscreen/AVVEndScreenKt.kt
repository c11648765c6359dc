/*
 * These extension functions split an end screen's related videos: the first entry is the next
 * video, and the entries after it form the remaining list. With three related videos, getNextVideo
 * returns index 0 and getRelatedVideosWithoutNextVideo returns indices 1 and 2.
 */
@file:JvmName("AVVEndScreenKt")

package ag.obraria.avvplayer.player.endscreen

import ag.obraria.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo

fun AVVEndScreen.getNextVideo(): AVVRelatedVideo? {
    return if (relatedVideos.size > 0) {
        relatedVideos[0]
    } else {
        null
    }
}

fun AVVEndScreen.getRelatedVideos(): List<AVVRelatedVideo> {
    return relatedVideos
}

fun AVVEndScreen.getRelatedVideosWithoutNextVideo(): List<AVVRelatedVideo> {
    return if (relatedVideos.size > 1) {
        relatedVideos.subList(1, relatedVideos.size)
    } else {
        listOf()
    }
}
