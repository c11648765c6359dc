package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayerData
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayerGroupElement
import de.meldalio.sport.data.entities.page.groupelements.PlayerGroupElement
import de.meldalio.sport.data.entities.page.groupelements.Video
import kotlinx.coroutines.flow.MutableStateFlow

internal fun NestedPlayerData.toPlayerData(): Video = Video(
    videoId = videoId ?: 0,
    eventId = tracking?.data?.eventId?.let { eventId ->
        eventId
    } ?: 0,
    duration = duration ?: 0,
    title = title.orEmpty(),
    assetUrl = tracking?.data?.eventId?.let {
        "/event/$it"
    } ?: "",
    lanes = lanes ?: "",
    description = descriptionBold ?: "",
    descriptionSub = descriptionRegular.orEmpty(),
    languageIdentifier = "",
    scheduledStart = scheduledStart,
    pay = pay ?: false,
    playbackStarted = MutableStateFlow(false),
    isLiveStream = isLiveStream ?: false,
    images = images,
    videoTyp = videoType,
)

internal fun NestedPlayerGroupElement.toPlayerGroupElement(): PlayerGroupElement =
    PlayerGroupElement(
        index = contentId ?: -1,
        type = type ?: GroupElementType.PLAYER,
        title = title.orEmpty(),
        dataUrl = dataUrl.orEmpty(),
        video = data?.firstOrNull()?.toPlayerData()
    )
