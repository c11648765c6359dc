/*
 * Post-processes a loaded Page: every Page extension mutates its content groups in place and
 * returns the same instance, so calls can be chained. Only the first player group and the first
 * event-videos group are used. They serve to rewrite video descriptions, remove a videos list with
 * at most one entry and mark the playing video active, while small helpers read group-element
 * fields.
 */
package de.meldalio.sport.data.entities.extension

import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.Page
import de.meldalio.sport.data.entities.page.groupelements.EpgGroupElement
import de.meldalio.sport.data.entities.page.groupelements.EventVideosGroupElement
import de.meldalio.sport.data.entities.page.groupelements.FavoriteLaneGroupElement
import de.meldalio.sport.data.entities.page.groupelements.InfoOverlayGroupElement
import de.meldalio.sport.data.entities.page.groupelements.PlayerGroupElement
import de.meldalio.sport.data.entities.page.groupelements.Video

import kotlinx.coroutines.flow.update

/**
 * Nothing changes unless both a player group and an event-videos group exist.
 */
fun Page.adjustEventVideoMetadata() : Page {
    val playerElement =
        contentGroupItems.firstOrNull { it.groupElement is PlayerGroupElement }
    val videosElement =
        contentGroupItems.firstOrNull { it.groupElement is EventVideosGroupElement }

    playerElement?.let { playerContentGroup ->
        videosElement?.let { videosContentGroup ->
            (videosContentGroup.groupElement as EventVideosGroupElement).data.videos.forEach { item ->
                item.descriptionBold += " ${item.descriptionRegular}"
                item.descriptionRegular =
                    (playerContentGroup.groupElement as PlayerGroupElement).data?.descriptionRegular
                        ?: ""
            }
        }
    }
    return this
}

fun Page.removeEventVideos() : Page {
    val videoGroupItem = contentGroupItems.firstOrNull { it.groupElement is EventVideosGroupElement }

    (videoGroupItem?.groupElement as? EventVideosGroupElement)?.data?.let {
        // A group with zero or one video is removed, but only when the list is a MutableList;
        // otherwise the page stays unchanged.
        if (it.videos.size <= 1) {
            (contentGroupItems as? MutableList<ContentGroup>)?.remove(videoGroupItem)
        }
    }
    return this
}

fun Page.setCurrentPlayingVideoActive(): Page {
    val playerGroupItem = contentGroupItems.firstOrNull { it.groupElement is PlayerGroupElement }
    // If the player's data is not a Video, the id to match is null.
    val currentlyPlayedVideo = playerGroupItem?.groupElement?.data as? Video
    val playerVideoId = currentlyPlayedVideo?.videoId
    val videoGroupItem = contentGroupItems.firstOrNull { it.groupElement is EventVideosGroupElement }

    (videoGroupItem?.groupElement as? EventVideosGroupElement)?.data?.let { videosGroupElement ->
        var currentPlayingVideo = videosGroupElement.videos.firstOrNull { it.videoId == playerVideoId}
        // Since update comes from the flow library, isActive is a mutable state flow. Only the
        // first matching video is set true, and other videos keep their current flag.
        currentPlayingVideo?.isActive?.update { true }
    }
    return this
}

fun Page.setLazyLoading(shouldBeLoaded: Boolean) : Page {
    contentGroupItems.forEach { contentGroup ->
        if (
            contentGroup.groupElement !is EpgGroupElement &&
            contentGroup.groupElement !is InfoOverlayGroupElement &&
            contentGroup.groupElement !is FavoriteLaneGroupElement
        ) {
            // EPG, info-overlay and favorite-lane groups keep their lazy-loading flag unchanged.
            contentGroup.lazyLoading.value = shouldBeLoaded
        }
    }
    return this
}

fun ContentGroup.getContentId(): Int? = groupElement?.contentId

/**
 * Yields an empty string when the group element or its URL is null.
 */
fun ContentGroup.getDataUrl(): String = groupElement?.dataUrl.orEmpty()

/**
 * A group's data URL is valid when it is neither missing nor blank.
 */
fun ContentGroup.isDataUrlValid(): Boolean = !groupElement?.dataUrl.isNullOrBlank()
