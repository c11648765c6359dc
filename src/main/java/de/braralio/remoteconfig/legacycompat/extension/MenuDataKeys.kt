/*
 * Maps string menu identifiers to enum constants; each constant carries its own key string in
 * menuKey.
 */
package de.braralio.remoteconfig.legacycompat.extension

enum class MenuDataKeys(val menuKey: String) {
    LOGIN("login"),
    OFFERS("offers"),
    REMOTE_LOGIN("remote_login"),
    PROFILE("profile"),
    NOTIFICATIONS("notifications"),
    SETTINGS("settings"),
    VIDEO_QUALITY("video_quality"),
    SCORES("scores"),
    SUB_MENU("details"),
    LOGOUT("logout"),
    CONTACT("contact"),
    IMPRINT("imprint"),
    MAIN("main_page"),
    COMPETITIONS("competition_page"),
    FAVORITE("favorite_page"),
    PROGRAM("program_page"),
    POLICY("policy"),
    ACCESSIBILITY_INFO("accessibility_info"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Scans entries in order for an exact, case-sensitive match and returns null rather than
         * UNKNOWN when none matches, so "Settings" yields null.
         */
        fun findByMenuKey(value: String): MenuDataKeys? {
            return MenuDataKeys.entries.firstOrNull { menuKeys -> menuKeys.menuKey == value }
        }
    }
}
