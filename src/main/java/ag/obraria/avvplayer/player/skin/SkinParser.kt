/*
 * Builds a Skin from the optional skin object of a config JSON: its theme integer, which defaults
 * to 0, and a set of named colour strings. Each colour key found under colors is handed through
 * getOrSkipString to the matching Skin.Builder setter, and build() runs whether or not any colours
 * were present.
 */
package ag.obraria.avvplayer.player.skin

import ag.obraria.avvplayer.config.ConfigItemParser
import ag.obraria.avvplayer.util.getOrSkipString
import org.json.JSONException
import org.json.JSONObject

class SkinParser: ConfigItemParser<Skin> {

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Skin {
        val skinObject = json.optJSONObject("skin")
        // A missing skin object and a missing theme key both end up as theme 0.
        val theme = skinObject?.optInt("theme", 0) ?: 0
        val colorsObject = skinObject?.optJSONObject("colors")

        return with(Skin.Builder(theme)) {
            // With no colors object this block is skipped and only the theme reaches the builder.
            colorsObject?.apply {
                getOrSkipString("background") { background(it) }
                getOrSkipString("icon-button-primary") { iconButtonPrimary(it) }
                getOrSkipString("icon-button-hover") { iconButtonHover(it) }
                getOrSkipString("label") { label(it) }
                getOrSkipString("label-active") { labelActive(it) }
                getOrSkipString("toggle-button-primary") { toggleButtonPrimary(it) }
                getOrSkipString("toggle-button-active") { toggleButtonActive(it) }
                getOrSkipString("toggle-button-text") { toggleButtonText(it) }
                getOrSkipString("toggle-button-text-active") { toggleButtonTextActive(it) }
                getOrSkipString("slider") { slider(it) }
                getOrSkipString("slider-seekbar-buffer") { sliderSeekBarBuffer(it) }
                getOrSkipString("slider-background") { sliderBackground(it) }
            }

            build()
        }
    }
}
