/*
 * Describes one playable video entry for Gson parsing: its texts, timing, type, tracking, payment
 * and live flags and images.
 */
package de.meldalio.sport.data.entities.nested.groupelements

import com.google.gson.annotations.SerializedName
import de.meldalio.sport.data.entities.nested.Date
import de.meldalio.sport.data.entities.nested.Images

data class NestedPlayerData(
    @SerializedName("videoID")
    val videoId: Int?,
    val title: String?,
    var descriptionBold: String?,
    var descriptionRegular: String?,
    val duration: Int?,
    val scheduledStart: Date?,
    val videoType: NestedPlayerVideoType?,
    val tracking: NestedPlayerTracking?,
    val pay: Boolean?,
    @SerializedName("islivestream")
    val isLiveStream: Boolean?,
    val images: Images?,
    val lanes: String?
)
