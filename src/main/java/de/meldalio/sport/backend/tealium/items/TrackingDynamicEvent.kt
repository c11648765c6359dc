/*
 * Defines analytics events whose names are computed from constructor arguments when each event is
 * created. Each subclass builds its event name, often by adding a fixed German or English prefix
 * or suffix, picks a TrackingLayer and passes both to the sealed parent. The parent exposes them
 * as the eventName and layer that ITrackingEventItem requires. Because the class is sealed, a
 * `when` over TrackingDynamicEvent can be exhaustive.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst.TrackingLayer
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingEventItem
import java.util.HashMap
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

sealed class TrackingDynamicEvent(
    override val eventName: String,
    override val layer: TrackingLayer
) : ITrackingEventItem {
    /**
     * With favoriteName "Bundesliga" the name is "favoriten-menue-Bundesliga". With null it falls
     * back to "favoriten-menue-favoriten-bearbeiten". Case is kept, unlike in
     * PersonalFavoriteSelection.
     */
    data class FavoriteEditMenu(val favoriteName: String? = null) : TrackingDynamicEvent(
        favoriteName?.let { "favoriten-menue-${favoriteName}" }
            ?: "favoriten-menue-favoriten-bearbeiten", TrackingLayer.TAB_VIEW_LAYER
    )

    /**
     * The whole name is lowercased with Locale.ROOT so the result does not depend on the device
     * locale; competition "Ligue1" with add true gives "favorit-festlegen-ligue1".
     */
    data class PersonalFavoriteSelection(val competition: String, val add: Boolean) : TrackingDynamicEvent(
        "favorit-${if (add) "festlegen" else "entfernen"}-${competition}".lowercase(
            Locale.ROOT
        ), TrackingLayer.TAB_VIEW_LAYER
    )

    /**
     * Joda prints the DateTime in its own zone, so the day in the name follows the zone the caller
     * built it with.
     */
    data class CalendarSelection(val date: DateTime) : TrackingDynamicEvent(
        "calendar-pick-date-${DateTimeFormat.forPattern("yyyy-MM-dd").print(date)}",
        TrackingLayer.TAB_VIEW_LAYER
    )

    data class StateSelection(val eventState: String) :
        TrackingDynamicEvent(eventState, TrackingLayer.TAB_VIEW_LAYER)

    /**
     * Declaring layer as an overriding property makes it part of the data class's equals and copy;
     * the event name is always "login".
     */
    data class LoginEvent(
        val partner: String = "0746",
        val guid: String,
        val adid: String,
        override val layer: TrackingLayer = TrackingLayer.UNKNOWN_VIEW_LAYER
    ) : TrackingDynamicEvent("login", layer)

    /**
     * The name is "login" or "logout" depending on loginState, and the caller must supply the
     * layer.
     */
    data class LoginChange(val loginState: Boolean, override val layer: TrackingLayer) :
        TrackingDynamicEvent(if (loginState) "login" else "logout", layer)

    /**
     * A null title gives an empty event name rather than an exception.
     */
    data class TabSwitch(val tabTitle: String?) :
        TrackingDynamicEvent(tabTitle.orEmpty(), TrackingLayer.TAB_VIEW_LAYER)

    data class StatisticChangeClick(val showMore: Boolean) : TrackingDynamicEvent(
        if (showMore) "statistiken-mehr-anzeigen" else "statistiken-weniger-anzeigen",
        TrackingLayer.TAB_VIEW_LAYER
    )

    data class VideoFromStartClick(
        val trackingValue: String
    ) : TrackingDynamicEvent(trackingValue, TrackingLayer.TAB_VIEW_LAYER)

    data class CompetitionPackageOnClick(val competitionPackage: String) :
        TrackingDynamicEvent(
            competitionPackage.trackingCompetitionManipulation(),
            TrackingLayer.TAB_VIEW_LAYER
        )

    /**
     * Sub-menu clicks go to UNKNOWN_VIEW_LAYER and all other clicks to MENU_VIEW_LAYER; a null
     * pixel gives an empty name.
     */
    data class MenuItemClick(
        val pixel: String?,
        val clickFromSubMenu: Boolean,
        val customLayer: String = "ueber-braralio"
    ) :
        TrackingDynamicEvent(
            pixel.orEmpty(),
            if (clickFromSubMenu) TrackingLayer.UNKNOWN_VIEW_LAYER else TrackingLayer.MENU_VIEW_LAYER
        )

    /**
     * The two titles are joined with a dot, so "Top" and "Spiel" give "Top.Spiel".
     */
    data class FavoriteLaneClick(val laneTitle: String, val laneItemTitle: String) :
        TrackingDynamicEvent("$laneTitle.$laneItemTitle", TrackingLayer.ADDED_VIEW_LAYER)

    data class ResultSwitch(val toggleState: Boolean) : TrackingDynamicEvent(
        "spielergebnisse-${if (toggleState) "anzeigen" else "ausblenden"}",
        TrackingLayer.MENU_VIEW_LAYER
    )

    data class StageOrEventLaneItemClick(
        val eventTitle: String,
        val data: HashMap<String, String>?
    ) : TrackingDynamicEvent(eventTitle, TrackingLayer.TAB_VIEW_LAYER)

    data class CompetitionSelection(val competition: String) :
        TrackingDynamicEvent(competition, TrackingLayer.TAB_VIEW_LAYER)

    data class OnboardingClick(val trackingKey: String) :
        TrackingDynamicEvent(trackingKey, TrackingLayer.MENU_VIEW_LAYER)

    data class CalendarSaveEvent(val title: String) :
        TrackingDynamicEvent("create-calendar-event-${title}", TrackingLayer.TAB_VIEW_LAYER)

    /**
     * When fromEventPage is false, the name is "close-event" on UNKNOWN_VIEW_LAYER. Otherwise the
     * name is empty, and the layer is TAB_VIEW_LAYER if the page is minimized or EVENT_VIEW_LAYER
     * if not.
     */
    data class EventPageClose(
        val isEventPageMinimized: Boolean,
        val fromEventPage: Boolean
    ) : TrackingDynamicEvent(
        if (fromEventPage) "" else "close-event",
        if (!fromEventPage) TrackingLayer.UNKNOWN_VIEW_LAYER
        else if (isEventPageMinimized) TrackingLayer.TAB_VIEW_LAYER
        else TrackingLayer.EVENT_VIEW_LAYER
    )
}
