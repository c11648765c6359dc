/*
 * Defines the string keys that identify content page types, grouped under ContentPageKeys so that
 * all callers compare against one shared set of values.
 */
package de.meldalio.sport.data.appconfig

object ConfigKeys {

    object ContentPageKeys {
        const val PAGE = "page"
        const val SEARCH_PAGE = "search_page"
        const val PERSONAL_FAVORITE_PAGE = "personal_favorite_page"
        const val ONBOARDING_PAGE = "onboarding_page"
        const val WEB_VIEW_PAGE = "web_view_page"

        const val SCHEDULE_PAGE = "schedule_page"
        const val EVENT_PAGE = "event_page"
        const val PROGRAM_PAGE = "program_page"
        const val SUB_MENU_PAGE = "sub_menu_page"
        const val PRIVACY_SETTINGS_PAGE = "privacy_settings_page"
        const val PLAY_OFF_PAGE = "play_off_page"
        /**
         * The value ends in _settings_page, which the constant name leaves out.
         */
        const val PUSH_NOTIFICATION_PAGE = "push_notification_settings_page"
        /**
         * The name and the value differ here: the competition filter page uses the key
         * package_selection_page.
         */
        const val COMPETITION_FILTER_PAGE = "package_selection_page"
        const val COMPETITION_PAGE = "competition_page"
        const val SETTINGS_PAGE = "settings_page"
        const val PAGE_WEB_VIEW_PAGE = "page_web_view_page"
    }
}
