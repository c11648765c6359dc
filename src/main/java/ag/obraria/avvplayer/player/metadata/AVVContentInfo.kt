package ag.obraria.avvplayer.player.metadata

import ag.obraria.avvplayer.config.AVVConfigItem

/**
 * This class allows to configure video metadata
 * It allows to specify additional data of a video such as related team names or the stage of the competition
 *
 *  @property sports The name of the sports.
 *  @property organization The current venue of the media content. If the same organization is located at different venues, the name of the respective venue must be added here (e.g. “DV RWE”, “Basel”); otherwise, the name of the organization can be repeated.
 *  @property league The name of the league, such as NHL, Bundesliga, Copa Libertadores or NPB.
 *  @property competition The name of the competition, such as Rosberg Trophy. Same as league if not applicable.
 *  @property season The current season of the media content.
 *  @property pool The current pool of the media content, such as Group A or Group B, if applicable.
 *  @property round The current round of the media content, such as quarterfinals or round of 16, if applicable.
 *  @property court Further information about the stage, such as Semifinal or Final. If not applicable, leave empty or repeat round.
 *  @property gender Information about the gender, such as Woman or Man, if applicable. Otherwise, leave empty.
 *  @property stage The stage of the media content, such as Main or NCAA First-Round.
 *  @property division The division of the media content.
 *  @property mediaType The media type of the media content, such as Live.
 *  @property commentator The commentator of the media content.
 *  @property teamA The name of the first team.
 *  @property teamB The name of the second team.
 */
class AVVContentInfo private constructor(
    var sports: String,
    var organization: String,
    var league: String,
    var competition: String,
    var season: String,
    var pool: String,
    var round: String,
    var court: String,
    var gender: String,
    var stage: String,
    var division: String,
    var mediaType: String,
    var commentator: String,
    var teamA: String,
    var teamB: String
) :
    AVVConfigItem<AVVContentInfo> {

    /**
     * The constructor is private, so this builder is the only way to create an AVVContentInfo.
     * Every field is optional. Each setter returns the same builder for chaining, and calling a
     * setter twice keeps the last value.
     */
    class Builder {
        /**
         * Defaults are empty strings rather than null, so every property of a built object is
         * non-null. "Leave empty" in the docs means not calling the setter.
         */
        private var sports: String = ""
        /**
         * Spelled "organisation" here and in its setter, but build passes it to the "organization"
         * property.
         */
        private var organisation: String = ""
        private var league: String = ""
        private var competition: String = ""
        private var season: String = ""
        private var pool: String = ""
        private var round: String = ""
        private var court: String = ""
        private var gender: String = ""
        private var stage: String = ""
        private var division: String = ""
        private var mediaType: String = ""
        private var commentator: String = ""
        private var teamA: String = ""
        private var teamB: String = ""

        /**
         * @param value The name of the commentator.
         */
        fun commentator(value: String): Builder {
            commentator = value
            return this
        }

        /**
         * @param value The name of the competition, such as Rosberg Trophy. Same as league if not applicable.
         */
        fun competition(value: String): Builder {
            // No fallback is applied: if the competition should equal the league, the caller must
            // pass the league value again.
            competition = value
            return this
        }

        /**
         * @param value Further information about the stage, such as Semifinal or Final. If not applicable, leave empty or repeat round.
         */
        fun court(value: String): Builder {
            // No fallback is applied: an unset court stays empty and is not filled from round.
            court = value
            return this
        }

        /**
         * @param value The division of the media content.
         */
        fun division(value: String): Builder {
            division = value
            return this
        }

        /**
         * @param value Information about the gender, such as Woman or Man, if applicable. Otherwise, leave empty.
         */
        fun gender(value: String): Builder {
            // Any string is accepted here. Nothing checks it against a fixed set of values.
            gender = value
            return this
        }

        /**
         * @param value The name of the league, such as NHL, Bundesliga, Copa Libertadores or NPB.
         */
        fun league(value: String): Builder {
            league = value
            return this
        }

        /**
         * @param value The media type of the media content, such as Live.
         */
        fun mediaType(value: String): Builder {
            mediaType = value
            return this
        }

        /**
         * @param value the current venue of the media content. If the same organization is located at different venues, the name of the respective venue must be added here (e.g. “DV RWE”, “Basel”); otherwise, the name of the organization can be repeated.
         */
        fun organisation(value: String): Builder {
            // The setter name differs from the built property name "organization".
            organisation = value
            return this
        }

        /**
         * @param value The current pool of the media content, such as Group A or Group B, if applicable.
         */
        fun pool(value: String): Builder {
            pool = value
            return this
        }

        /**
         * @param value The current round of the media content, such as quarterfinals or round of 16, if applicable.
         */
        fun round(value: String): Builder {
            round = value
            return this
        }

        /**
         * @param value The current season of the media content.
         */
        fun season(value: String): Builder {
            season = value
            return this
        }

        /**
         * @param value The name of the sports.
         */
        fun sports(value: String): Builder {
            sports = value
            return this
        }

        /**
         * @param value The stage of the media content, such as Main or NCAA First-Round.
         */
        fun stage(value: String): Builder {
            stage = value
            return this
        }

        /**
         * @param value The name of the first team.
         */
        fun teamA(value: String): Builder {
            teamA = value
            return this
        }

        /**
         * @param value The name of the second team.
         */
        fun teamB(value: String): Builder {
            teamB = value
            return this
        }

        /**
         * Each call creates a new object from the current values, so the builder can be reused.
         * Setter calls made afterwards do not change objects already built. The built properties
         * are var and can still be changed directly.
         */
        fun build(): AVVContentInfo {
            return AVVContentInfo(
                sports = sports,
                organization = organisation,
                league = league,
                competition = competition,
                season = season,
                pool = pool,
                round = round,
                court = court,
                gender = gender,
                stage = stage,
                division = division,
                mediaType = mediaType,
                commentator = commentator,
                teamA = teamA,
                teamB = teamB
            )
        }
    }
}
