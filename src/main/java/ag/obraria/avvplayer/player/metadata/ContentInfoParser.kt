/*
 * Builds an AVVContentInfo from a JSON config object by reading string fields from its nested
 * "metaInformation" object into an AVVContentInfo.Builder and then building it. Each JSON key is
 * passed to getOrSkipString with a lambda that forwards the value to the matching builder setter.
 */
package ag.obraria.avvplayer.player.metadata

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.util.getOrSkipString
import org.json.JSONException
import org.json.JSONObject

class ContentInfoParser : ConfigItemParser<AVVContentInfo> {

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): AVVContentInfo {
        val builder = AVVContentInfo.Builder()

        // If "metaInformation" is absent or is not an object, optJSONObject gives null, and the
        // builder is built with none of these setters called.
        json.optJSONObject("metaInformation")?.let { meta ->
            meta.getOrSkipString("sports") { v -> builder.sports(v) }
            meta.getOrSkipString("organisation") { v -> builder.organisation(v) }
            // The JSON key "liga" feeds the league setter, just as "mediatyp" feeds mediaType, so
            // the JSON names do not match the builder names here.
            meta.getOrSkipString("liga") { v -> builder.league(v) }
            meta.getOrSkipString("competition") { v -> builder.competition(v) }
            meta.getOrSkipString("season") { v -> builder.season(v) }
            meta.getOrSkipString("pool") { v -> builder.pool(v) }
            meta.getOrSkipString("round") { v -> builder.round(v) }
            meta.getOrSkipString("court") { v -> builder.court(v) }
            meta.getOrSkipString("gender") { v -> builder.gender(v) }
            meta.getOrSkipString("stage") { v -> builder.stage(v) }
            meta.getOrSkipString("division") { v -> builder.division(v) }
            meta.getOrSkipString("mediatyp") { v -> builder.mediaType(v) }
            meta.getOrSkipString("commentator") { v -> builder.commentator(v) }
            meta.getOrSkipString("teamA") { v -> builder.teamA(v) }
            meta.getOrSkipString("teamB") { v -> builder.teamB(v) }
        }

        return builder.build()
    }
}
