/*
 * Lists the player controls that keyboard navigation can tell apart. Each constant carries a lower
 * snake case string value and implements INavigationType.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

enum class PlayerNavigationChildType(val value: String): INavigationType {
    PLAYER_CONTAINER("player_container"),
    MINIMIZE_BUTTON("minimize_button"),
    DEBUG_BUTTON("debug_button"),
    AUDIO_BUTTON("audio_button"),
    AUDIO_RADIO_BUTTON("audio_radio_button"),
    PLAY_PAUSE_BUTTON("play_pause_button"),
    SEEK_BUTTON("seek_button"),
    REWIND_BUTTON("rewind_button"),
    LIVE_BUTTON("live_button"),
    FULLSCREEN_BUTTON("fullscreen_button"),
    TIME_BAR("time_bar"),
    MINIMIZED_PLAYER_CONTAINER("minimized_player_container"),
    MINIMIZED_CLOSE_BUTTON("minimized_close_button"),
    MINIMIZED_PLAY_PAUSE_BUTTON("minimized_play_pause_button"),
    RELATED_VIDEO_VIEW("related_video_view"),
    /**
     * UNKNOWN is the type MultiTouchPlayerNavigationChildItem falls back on when none is given.
     */
    UNKNOWN("unknown");
}
