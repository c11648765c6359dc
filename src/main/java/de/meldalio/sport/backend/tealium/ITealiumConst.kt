/*
 * Collects the shared Tealium tracking constants: the tracking layer ids, preference keys,
 * instance names, log tags and account settings. Most values are compile-time constants. The
 * environment and eMetriQ values are read from string resources through TKSApplication.instance,
 * so they are only available once the application object exists.
 */
package de.meldalio.sport.backend.tealium

import de.meldalio.sport.R
import de.meldalio.sport.TKSApplication

interface ITealiumConst {
    /**
     * The ids run from 0 to 4, so each one fits a slot of the five-element viewLayers array in
     * TealiumTracker.
     */
    enum class TrackingLayer constructor(val id: Int) {
        TAB_VIEW_LAYER(0),
        MENU_VIEW_LAYER(1),
        ADDED_VIEW_LAYER(2),
        EVENT_VIEW_LAYER(3),
        UNKNOWN_VIEW_LAYER(4)
    }

    companion object {
        const val KEY_TEALIUM_INITIALIZED = "tealium_initialized"
        const val KEY_TEALIUM_INIT_COUNT = "tealium_init_count"

        const val TEALIUM_MAIN = "tealium_main"
        const val TEALIUM_MEDIA = "wt_mediatracking"

        const val TAG_CONSTANTS = "Tealium: CONSTANTS_TRACKING"
        const val TAG_EVENT = "Tealium: EVENT_TRACKING"
        const val TAG_INITIALIZER = "Tealium: INITIALIZER_TRACKING"
        const val TAG_MEDIA = "Tealium: MEDIA_TRACKING"
        const val TAG_PAGE = "Tealium: PAGE_TRACKING"
        const val TAG_PRIVACY = "Tealium: PRIVACY_TRACKING"
        /**
         * The companion reads this from resources when it is first initialised, not at compile
         * time, so touching it before the application instance is set fails.
         */
        val CONFIG_TARGET = TKSApplication.instance.getString(R.string.tealium_environment)
        const val CONFIG_ACCOUNT = "telekom"

        // eMetriQ
        val EMETRIQ_OS =  TKSApplication.instance.getString(R.string.tealium_os)
        val EMETRIQ_APP_ID = TKSApplication.instance.getString(R.string.tealium_app_id)
        val EMETRIQ_PARTNER = TKSApplication.instance.getString(R.string.tealium_xdn_partner)
        val EMETRIQ_APP_NAME = TKSApplication.instance.getString(R.string.tealium_profile)
    }
}
