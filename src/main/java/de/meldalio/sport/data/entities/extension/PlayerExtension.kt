/*
 * Derives display strings for a Video: a background image URL picked from its image variants, and
 * a one-line metadata text joined from its descriptions and scheduled start.
 */
package de.meldalio.sport.data.entities.extension

import de.meldalio.sport.data.entities.extension.nested.event.getMetadataScheduledStartWithGermanWeekDay
import de.meldalio.sport.data.entities.page.groupelements.Video

internal fun Video.getBackgroundImage(webBaseUrl: String): String {
    // Priority is editorial, then fallback, then editorialMagazine. The path is appended to
    // webBaseUrl as is, and the result is an empty string when all are blank or images is null.
    val imageUrl = when {
        this.images?.editorial.isNullOrBlank().not() -> {
            webBaseUrl + this.images?.editorial
        }
        this.images?.fallback.isNullOrBlank().not() -> {
            webBaseUrl + this.images?.fallback
        }
        this.images?.editorialMagazine.isNullOrBlank().not() -> {
            webBaseUrl + this.images?.editorialMagazine
        }
        else -> {
            ""
        }
    }
    return imageUrl
}

fun Video.getPanelMetadata(isPhone: Boolean = false): String {
    val metadata = StringBuilder()

    descriptionBold.takeIf { descriptionBold.isNotBlank() }?.let { metadata.append(it) }
    descriptionRegular.takeIf { descriptionRegular.isNotBlank() }
        ?.let {
            // On phone a single space is prepended even to empty text, so a blank bold part with
            // regular "B" gives " B". Otherwise "A" and "B" give "A  |  B".
            if (isPhone) metadata.append(" ") else if (metadata.isNotBlank()) metadata.append(
                "  |  "
            )
            metadata.append(it)
        }
    // A missing scheduledStart is passed as 0L. Only a non-blank result is appended, using the
    // same separator rule.
    getMetadataScheduledStartWithGermanWeekDay(scheduledStart?.utcTimestamp?.toLong() ?: 0L, isPhone)
        .takeIf { text -> text.isNotBlank() }
        ?.let {
            if (isPhone) metadata.append(" ") else if (metadata.isNotBlank()) metadata.append(
                "  |  "
            )
            metadata.append(it)
        }

    return metadata.toString()
}
