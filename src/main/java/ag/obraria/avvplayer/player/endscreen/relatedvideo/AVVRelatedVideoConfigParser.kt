/*
 * Maps one JSON object to an AVVRelatedVideo through its Builder. Each key is read only when
 * present, so missing keys keep the Builder defaults, and configLink is never set here.
 */
package ag.obraria.avvplayer.player.endscreen.relatedvideo

import org.json.JSONObject

class AVVRelatedVideoConfigParser {
    private val id: String = "id"
    private val title: String = "title"
    private val startDate: String = "startDate"
    private val image: String = "image"

    fun parse(rootJson: JSONObject): AVVRelatedVideo {
        val builder = AVVRelatedVideo.Builder()

        if (rootJson.has(id))
            builder.id(rootJson.getInt(id))
        if (rootJson.has(title))
            builder.title(rootJson.getString(title))
        if (rootJson.has(startDate))
            // Relies on the Builder's default date pattern.
            builder.startDate(rootJson.getString(startDate))
        if (rootJson.has(image))
            builder.image(rootJson.getString(image))

        return builder.build()
    }
}
