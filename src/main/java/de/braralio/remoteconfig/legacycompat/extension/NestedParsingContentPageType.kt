/*
 * Content-page kinds; toNestedParsingDataContentPageItem looks up each key in contentPages, and an
 * absent key yields an empty string.
 */
package de.braralio.remoteconfig.legacycompat.extension

enum class NestedParsingContentPageType(val key: String) {
    PAGE("page"),
    FIXTURES("fixtures"),
    COMPETITIONS("competitions"),
    COMPONENT("component"),
    COMPONENT_EPG("component_epg"),
    COMPONENT_VIDEO("component_video"),
    COMPONENT_LIVE_RESULTS("component_live_results"),
    NOTIFICATION("notification"),
    NOTIFICATION_TITLES("notification_titles"),
    FAVORITE_PACKAGES("favorite_packages"),
    UNKNOWN("unknown");

    companion object
}
