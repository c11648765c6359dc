/*
 * Converts nested player payloads into the page-level PlayerGroupElement and Video models,
 * replacing missing values with defaults.
 */
package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayerData
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayerGroupElement
import de.meldalio.sport.data.entities.page.groupelements.PlayerGroupElement
import de.meldalio.sport.data.entities.page.groupelements.Video
import kotlinx.coroutines.flow.MutableStateFlow

internal fun NestedPlayerData.toPlayerData(): Video = Video(
    videoId = videoId ?: 0,
    pageId = tracking?.data?.eventId?.let { eventId ->
        eventId
    } ?: 0,
    duration = duration ?: 0,
    title = title.orEmpty(),
    target = tracking?.data?.eventId?.let {
        "/event/$it"
    } ?: "",
    lanesPath = lanes ?: "",
    descriptionBold = descriptionBold ?: "",
    descriptionRegular = descriptionRegular.orEmpty(),
    customRelatedVideosHeadline = "",
    scheduledStart = scheduledStart,
    pay = pay ?: false,
    isActive = MutableStateFlow(false),
    isLiveStream = isLiveStream ?: false,
    images = images,
    videoType = videoType,
)

internal fun NestedPlayerGroupElement.toPlayerGroupElement(): PlayerGroupElement =
    PlayerGroupElement(
        contentId = contentId ?: -1,
        type = type ?: GroupElementType.PLAYER,
        title = title.orEmpty(),
        dataUrl = dataUrl.orEmpty(),
        data = data?.firstOrNull()?.toPlayerData()
    )
