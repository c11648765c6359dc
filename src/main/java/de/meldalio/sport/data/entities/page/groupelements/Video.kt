/*
 * Holds one video entry of a page as a data class implementing IEvent, with ids, duration, title,
 * paths, optional start date, images and player type.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.Date
import de.meldalio.sport.data.entities.nested.IEvent
import de.meldalio.sport.data.entities.nested.Images
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayerVideoType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * isActive is a MutableStateFlow, so its value can change and be collected in place, while the
 * descriptions and custom headline are reassignable vars.
 */
data class Video(
    val videoId : Int,
    val pageId : Int,
    val duration : Int,
    val title : String,
    val target: String,
    val lanesPath : String,
    var descriptionBold : String,
    var descriptionRegular : String,
    var customRelatedVideosHeadline : String,
    val scheduledStart : Date?,
    val pay: Boolean,
    val isActive: MutableStateFlow<Boolean>,
    val isLiveStream: Boolean,
    val images: Images?,
    val videoType: NestedPlayerVideoType?
) : IEvent
