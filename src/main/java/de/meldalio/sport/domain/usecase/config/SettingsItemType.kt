/*
 * Selects which settings item GetSettings builds; each value has its own conversion branch there,
 * and output order follows the caller's array.
 */
package de.meldalio.sport.domain.usecase.config

enum class SettingsItemType {
    REMOTE_LOGIN_ITEM,
    PLAYER_ITEM,
    LIVE_PREVIEW_ITEM,
    TOOL_TIP_ITEM,
    CONTENT_ITEM,
    TEASER_GRID_ITEM,
    SCHEDULE_ITEM,
    STANDINGS_ITEM,
    PUSH_NOTIFICATION_ITEM,
    COUNTLY_ITEM,
    ONE_TRUST_ITEM,
    RATING_ITEM,
    BROWSER_URL_ITEM,
}
