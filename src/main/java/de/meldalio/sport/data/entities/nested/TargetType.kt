/*
 * Converts target type strings from data into enum constants, matching regardless of letter case
 * and falling back to UNKNOWN with a log message.
 */
package de.meldalio.sport.data.entities.nested

import timber.log.Timber

enum class TargetType(val value: String) {
    PAGE("page"),
    EXTERNAL("extern"),
    EVENT("event"),
    PROGRAM("program"),
    FILTER("filter"),
    SEARCH("search"),
    LIVE("live"),
    ON_DEMAND("onDemand"),
    DATA("data"),
    SCHEDULE("schedule"),
    PLAY_OFFS("playoffs"),
    STANDINGS("standings"),
    PROMOTION("promotion"),
    PACKAGE_SELECTOR("package_selector"),
    COMPETITION("competition"),
    TEAM("team"),
    TEST_PAGE("test_page"),

    NAVIGATION_FILTER("navigation_filter"),

    UNKNOWN("unknown");

    companion object {
        /**
         * Built once, keyed by each lowercased value, so "onDemand" is stored as "ondemand".
         */
        private val map = TargetType.entries.associateBy { it.value.lowercase() }
        fun getTargetTypeFromString(targetTypeString: String?): TargetType {
            // Input is lowercased before lookup, so "LIVE" finds LIVE; a null input or an
            // unmatched string leaves null here.
            val targetType = targetTypeString?.lowercase()?.let { map[it] }
            if (targetType == null) {
                Timber.i("TargetType $targetTypeString is unknown!")
                return UNKNOWN
            }
            return targetType
        }
    }
}
