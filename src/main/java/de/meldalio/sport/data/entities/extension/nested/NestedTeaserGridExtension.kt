/*
 * Works out how a teaser grid panel is drawn: which background image it uses, whether a
 * competition logo shows behind it, whether a live progress bar appears and how full it is, and
 * its view type by its position in the list. Panel values decide first, and the attached event is
 * used when they are missing or blank. The view type setter changes the panels in place.
 */
package de.meldalio.sport.data.entities.extension.nested

import android.content.Context
import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.data.entities.extension.nested.event.getPanelBackgroundImage
import de.meldalio.sport.data.entities.extension.nested.event.shouldShowBackgroundCompetitionLogo
import de.meldalio.sport.data.entities.extension.nested.event.showTeamIcons
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedMagazineEvent
import de.meldalio.sport.data.entities.nested.NestedNonStopEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.utils.getBaseBlankUrl
import org.joda.time.DateTime

/**
 * A non-null backgroundImage decides on its own, so a blank one shows the logo and a filled one
 * hides it, whatever the event type says.
 */
fun NestedTeaserPanel.shouldShowBackgroundCompetitionLogo(): Boolean {
    backgroundImage?.let {
        return it.isBlank()
    }

    return when (val event = event) {
        is NestedConferenceEvent -> {
            event.shouldShowBackgroundCompetitionLogo()
        }

        is NestedMagazineEvent -> {
            event.shouldShowBackgroundCompetitionLogo()
        }

        is NestedTeamEvent -> {
            event.showTeamIcons() ?: false
        }

        else -> {
            false
        }
    }
}

/**
 * The panel type picks the image field: VERTICAL uses the large image on tablets and the mobile
 * image otherwise, and every other type, including unmatched ones, which getByValue maps to
 * EDITORIAL, uses backgroundImage.
 */
fun NestedTeaserPanel.getBackgroundPanelImage(context: Context): String {
    TeaserGridPanelTyp.getByValue(panelType).run {
        when (this) {
            TeaserGridPanelTyp.VERTICAL -> {
                if (context.isTablet())
                    backgroundImageLarge
                else backgroundImageMobile
            }
            else -> backgroundImage
        }
    }?.takeIf { it.isNotBlank() }?.let {
        // A non-blank image gets the base URL prefixed; otherwise the event supplies its own image
        // from the same base, or the result is an empty string.
        return "${context.getBaseBlankUrl()}$it"
    } ?: return event?.getPanelBackgroundImage(context.getBaseBlankUrl()) ?: ""
}

/**
 * Non-stop events never get a bar, even when they are live and have both scheduled times.
 */
fun NestedTeaserPanel.showLiveProgress(): Boolean {
    return EventState.getByValue(event?.metadata?.state) == EventState.LIVE &&
            event?.metadata?.scheduledStart != null && event?.metadata?.scheduledEnd != null &&
            event !is NestedNonStopEvent
}

fun NestedTeaserPanel.calculateLiveProgressBarWidth(): Float {
    fun DateTime.toUtcTimestamp(): Long {
        return this.toDate().time
    }

    val currentTime = DateTime.now()
        .toUtcTimestamp()

    // utcTimestamp holds seconds, so it is scaled to milliseconds; a missing or blank value falls
    // back to now.
    val startTime = event?.metadata?.scheduledStart?.utcTimestamp?.takeIf { it.isNotBlank() }
        ?.toLong()
        ?.let { DateTime(it * 1000) }
        ?.toUtcTimestamp()
        ?: DateTime.now()
            .toUtcTimestamp()

    val endTime = event?.metadata?.scheduledEnd?.utcTimestamp?.takeIf { it.isNotBlank() }
        ?.toLong()
        ?.let { DateTime(it * 1000) }
        ?.toUtcTimestamp()
        ?: DateTime.now()
            .toUtcTimestamp()

    val percentage = when {
        // An end that is not after the start gives a full bar and avoids dividing by zero.
        endTime <= startTime -> 100
        else -> {
            val range = currentTime - startTime
            val duration = endTime - startTime
            // With a start of 1000 s, an end of 2000 s and now at 1500 s, this gives 500000 *
            // 100.0 / 1000000 = 50, and so 0.5f.
            val progress = (range * 100.0 / duration).toInt()
            progress.coerceIn(0, 100) // Clamp to [0, 100]
        }
    }

    return when {
        // The percentage is already clamped, so only 0 reaches the 0f branch.
        percentage in 1..100 -> percentage / 100f
        percentage > 100 -> 1f
        else -> 0f
    }
}

/**
 * Index 0 becomes BIG, 1–2 SMALL, 3–4 MEDIUM, and every later panel VERTICAL.
 */
fun List<NestedTeaserPanel>.setTeaserPanelViewType(): List<NestedTeaserPanel> {
    this.forEachIndexed { index, nestedTeaserPanel ->
        nestedTeaserPanel.panelViewType = when (index) {
            0 -> TeaserGridPanelViewTyp.BIG.type
            in 1..2 -> TeaserGridPanelViewTyp.SMALL.type
            in 3..4 -> TeaserGridPanelViewTyp.MEDIUM.type
            else -> {
                TeaserGridPanelViewTyp.VERTICAL.type
            }
        }
    }
    return this
}
