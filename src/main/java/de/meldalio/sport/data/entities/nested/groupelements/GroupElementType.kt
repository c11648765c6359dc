/*
 * Turns group element type strings into enum constants through a map built once from each
 * constant's string, returning UNKNOWN when nothing matches.
 */
package de.meldalio.sport.data.entities.nested.groupelements

enum class GroupElementType(val type: String) {
    UNKNOWN("unknown"),
    INFO_FLAG("infoFlag"),
    TEASER_GRID("teaserGrid"),
    EPG("epg"),
    EVENT_LANE("eventLane"),
    TEAMS_LANE("teamsLane"),
    LEAGUE_LANE("leagueLane"),
    FAVORITE_EVENT_LANE("favoritesLane"),
    EDITORIAL_EVENT_LANE("editorialLane"),
    RELATED_EVENTS("relatedEvents"),
    VIDEO_LANE("videoLane"),
    TOP_VIDEO_LANE("topVideoLane"),
    AD_BASE_BOARD("adBaseboard"),
    STANDINGS("standings"),
    PROGRAM("programm"),
    PLAYER("player"),
    NO_VIDEO("noVideo"),
    NO_VIDEO_POST("noVideoPost"),
    EVENT_VIDEOS("eventVideos"),
    EVENT_TEXT("eventText"),
    BOX_SCORE("boxScore"),
    DATA_ELEMENT("dataElement"),
    STATISTICS("statistics"),
    PLAY_OFFS("playoffTree"),
    SCHEDULE("schedule");

    companion object {
        private val map = GroupElementType.entries.associateBy { it.type }
        fun fromString(type: String?): GroupElementType {
            // The lookup is exact and case-sensitive, unlike TargetType: "playoffTree" yields
            // PLAY_OFFS but "playofftree" yields UNKNOWN, and a null input also yields UNKNOWN.
            return map[type] ?: UNKNOWN
        }
    }
}
