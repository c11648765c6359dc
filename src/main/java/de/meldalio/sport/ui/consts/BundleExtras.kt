/*
 * Defines compile-time string constants used as keys for extras. Being const vals, they are
 * inlined at each use, so a sender and a receiver agree on a key as long as both refer to the
 * constant.
 */
package de.meldalio.sport.ui.consts

object BundleExtras {
    const val EXTRA_PUSH_NOTIFICATION_ONBOARDING: String = "extra_push_notification_onboarding"
    const val EXTRA_CONTENT_PAGE_KEY: String = "extra_content_page_key"
    const val EXTRA_PROGRAM_NAVIGATION_TARGET: String = "extra_program_navigation_target"
    const val EXTRA_TOOLBAR_TITLE: String = "extra_toolbar_title"
    const val EXTRA_PAGE_WITHOUT_ANIMATION: String = "extra_page_without_animation"
    const val EXTRA_PIXEL_CATEGORY: String = "extra_pixel_category"
    const val EXTRA_TARGET_TYPE: String = "extra_target_type"
    const val EXTRA_TITLE: String = "extra_title"

    const val EXTRA_EVENT_PAGE_PRE_EVENT: String = "extra_event_page_pre_event"
    /**
     * The value leaves out the word page that the constant's name carries, so readers must use
     * this constant rather than retype the name.
     */
    const val EXTRA_EVENT_PAGE_WITHOUT_KICK_OFF: String = "extra_event_without_kick_off"
    const val EXTRA_EVENT_PAGE_FROM_COMPETITION_PAGE: String =
        "extra_event_page_from_competition_page"

    // Remote login
    const val EXTRA_REMOTE_LOGIN_QR_INITIAL_CODE: String = "extra_remote_login_qr_initial_code"

    const val EXTRA_REQUEST_PAGE_FOCUS: String = "extra_request_page_focus"

    // Video player
    const val EXTRA_PLAYER_SEEK: String = "extra_player_seek"
    const val EXTRA_PLAYER_REWIND: String = "extra_player_rewind"
    const val EXTRA_PLAYER_PLAY_OR_PAUSE: String = "extra_player_play_or_pause"
}
