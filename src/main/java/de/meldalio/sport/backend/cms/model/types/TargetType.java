/*
 * Lists target kinds, each paired with a string value, and parses strings back into constants,
 * logging and falling back to UNKNOWN for any string it does not recognise.
 */
package de.meldalio.sport.backend.cms.model.types;

import timber.log.Timber;

public enum TargetType {
    PAGE("page"),
    EXTERNAL("extern"),
    EVENT("event"),
    PROGRAM("program"),
    FILTER("filter"),
    SEARCH("search"),
    LIVE("live"),
    ONDEMAND("onDemand"),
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

    /**
     * String form of the constant, returned by getValue; for all but FILTER, SEARCH and UNKNOWN it
     * is also the text getTargetTypeFromString maps back to that constant.
     */
    private final String value;

    TargetType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Compares in any case, so "ONDEMAND" gives ONDEMAND, and a null type throws
     * NullPointerException. There is no branch for "filter", "search" or "unknown", so those
     * strings reach the log line and return UNKNOWN.
     */
    public static TargetType getTargetTypeFromString(String type) {
        if (type.equalsIgnoreCase("page")) {
            return PAGE;
        } else if (type.equalsIgnoreCase("extern")) {
            return EXTERNAL;
        } else if (type.equalsIgnoreCase("event")) {
            return EVENT;
        } else if (type.equalsIgnoreCase("live")) {
            return LIVE;
        } else if (type.equalsIgnoreCase("onDemand")) {
            return ONDEMAND;
        } else if (type.equalsIgnoreCase("program")) {
            return PROGRAM;
        } else if (type.equalsIgnoreCase("data")) {
            return DATA;
        } else if (type.equalsIgnoreCase("schedule")) {
            return SCHEDULE;
        } else if (type.equalsIgnoreCase("standings")) {
            return STANDINGS;
        } else if (type.equalsIgnoreCase("playoffs")) {
            return PLAY_OFFS;
        } else if (type.equalsIgnoreCase("promotion")) {
            return PROMOTION;
        } else if (type.equalsIgnoreCase("package_selector")) {
            return PACKAGE_SELECTOR;
        } else if (type.equalsIgnoreCase("competition")) {
            return COMPETITION;
        } else if (type.equalsIgnoreCase("team")) {
            return TEAM;
        } else if (type.equalsIgnoreCase("test_page")) {
            return TEST_PAGE;
        } else if (type.equalsIgnoreCase("navigation_filter")) {
            return NAVIGATION_FILTER;
        }
        // The type is appended directly after "TargetType" with no space, giving for example
        // "TargetTypefoo is unknown!".
        Timber.Forest.i("TargetType" + type + " is " + "unknown!", new Object[0]);
        return UNKNOWN;
    }

}
