/*
 * Turns a trigger JSON string into a list of advertisements. It reads no more slots than
 * activeSlots allows and hands each slot object to AVVAdvertisementParser, which drops the ones it
 * rejects. Input rejected by isJson, a missing trigger or slots array, or a zero or missing
 * activeSlots yields an empty list.
 */
package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.task.parser.AVVParser
import ag.obraria.avvplayer.util.isJson

import org.json.JSONObject

/**
 * Parser for ad trigger.
 *
 * Expects JSON
 *
 * {
 *     "activeSlots": 2,
 *     "trigger": {
 *         "width": 0,
 *         "height": 0,
 *         "slots": [{
 *             "id": "1",
 *             "time": 1588482307380,
 *             "url": "//cdn.example/link/to/media",
 *             "loop": false
 *         }, {
 *             "id": "2",
 *             "time": 1588482313960,
 *             "url": "//cdn.example/link/to/m3u8",
 *             "loop": true
 *         }]
 *     }
 * }
 */
internal class AVVAdTriggerParser: AVVParser<List<AVVAdvertisement>> {
    /**
     * Parse JSONString.
     */
    override fun parse(input: String): List<AVVAdvertisement> {
        val result: MutableList<AVVAdvertisement> = mutableListOf()

        if (!input.isJson()) {
            return result
        }

        val parser = AVVAdvertisementParser()
        val jsonData = JSONObject(input)
        val activeSlots = jsonData.optInt("activeSlots", 0)
        val trigger = jsonData.optJSONObject("trigger")
        val slots = trigger?.optJSONArray("slots")

        slots?.let {
            // activeSlots 5 with 2 slots reads 2, and activeSlots 1 with 2 slots reads only the
            // first; a negative count reads none.
            val length = if (activeSlots > it.length()) it.length() else activeSlots
            for (i in 0 until length) {
                // getJSONObject throws if an element is not an object, and rejected slots are
                // skipped, so the list can be shorter than length.
                parser.parseAdvertisement(it.getJSONObject(i))?.let { ad -> result.add(ad) }
            }
        }

        return result
    }
}
