/*
 * Fixed tracking events: each constant supplies the event name, sent as written, and the layer
 * that decides which view name goes with it. Changing a name string changes the event that is
 * reported.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.ITealiumConst.TrackingLayer
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingEventItem

/**
 * Events whose name never changes; each is sent with the view name of its layer.
 */
enum class TrackingStaticEvent(
    override val eventName: String,
    override val layer: TrackingLayer
) : ITrackingEventItem {
    /**
     * Tab bar and tab-screen actions, all in the tab view layer.
     */
    CLICK_HOME("click-home", TrackingLayer.TAB_VIEW_LAYER),
    CLICK_COMPETITION("click-competition", TrackingLayer.TAB_VIEW_LAYER),
    CLICK_PROGRAM("click-program", TrackingLayer.TAB_VIEW_LAYER),
    CLICK_FAVORITE("click-favorite", TrackingLayer.TAB_VIEW_LAYER),
    FAVORITE_EDIT("favorite-edit", TrackingLayer.TAB_VIEW_LAYER),
    SHOW_PERSONAL_FAVORITE_DIALOG("show-personal-favorite-dialog", TrackingLayer.TAB_VIEW_LAYER),
    CLICK_ACCEPT_PERSONAL_FAVORITE_INFO_DIALOG("click-accept-personal-favorite-info-dialog", TrackingLayer.TAB_VIEW_LAYER),
    CLICK_DISMISS_PERSONAL_FAVORITE_INFO_DIALOG("click-dismiss-personal-favorite-info-dialog", TrackingLayer.TAB_VIEW_LAYER),
    /**
     * The favorite page's close and save buttons belong to the added view layer, unlike
     * FAVORITE_EDIT above.
     */
    CLICK_CLOSE_FAVORITE_PAGE("click-close-favorite-page", TrackingLayer.ADDED_VIEW_LAYER),
    CLICK_SAVE_FAVORITE_PAGE("click-save-favorite-page", TrackingLayer.ADDED_VIEW_LAYER),
    /**
     * The filter and calendar close buttons stay in the tab view layer.
     */
    CLICK_CLOSE_FILTER("click-close-filter", TrackingLayer.TAB_VIEW_LAYER),
    CLICK_CLOSE_CALENDAR("click-close-calendar", TrackingLayer.TAB_VIEW_LAYER),
    /**
     * The remote login actions belong to the menu view layer.
     */
    CLICK_REMOTE_LOGIN_HELP("click-remote-login-help", TrackingLayer.MENU_VIEW_LAYER),
    CLICK_REMOTE_LOGIN_CLOSE("click-remote-login-close", TrackingLayer.MENU_VIEW_LAYER),
    CLICK_REMOTE_LOGIN_CONNECT("click-remote-login-connect", TrackingLayer.MENU_VIEW_LAYER)
}
