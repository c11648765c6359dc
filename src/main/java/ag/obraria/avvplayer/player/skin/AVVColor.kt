/*
 * Normalises a colour string once, at construction, into upper-case #AARRGGBB form or the INVALID
 * marker. Hex input is validated and then widened by HexColor8DigitConverter, rgb() and rgba()
 * input goes through RgbaParser and is re-formatted as hex, and anything else stays INVALID.
 * Equality and hashing use only the normalised string.
 */
package ag.obraria.avvplayer.player.skin

import android.graphics.Color

class AVVColor(colorString: String) {

    companion object {
        const val INVALID = "INVALID"

        val TRANSPARENT_BLACK = AVVColor("#80000000")
        val TRANSPARENT = AVVColor("#00000000")
        val WHITE = AVVColor("#FFFFFF")
        val GREY = AVVColor("#a6a6a6")
    }

    /**
     * Color string in upper case hexadecimal format
     */
    val hexColorString = convertToUpperCaseHex(colorString)

    private fun convertToUpperCaseHex(colorString: String): String {
        var hexColor = INVALID

        try {
            when {
                colorString.startsWith("#") -> {
                    hexColor = colorString.takeIf { isValidHexColor(it) }?.let {
                        HexColor8DigitConverter().convert(it)
                    } ?: INVALID
                }

                // Example: rgba(255,0,0,0.5) parses to [255,0,0,127], which is reordered
                // alpha-first into #7fff0000 and upper-cased to #7FFF0000.
                colorString.startsWith("rgb") -> {
                    val rgbaArray = RgbaParser(colorString).parse()
                    hexColor = getHexFromRGBA(rgbaArray[3], rgbaArray[0], rgbaArray[1], rgbaArray[2])
                        .takeIf { isValidHexColor(it) } ?: INVALID
                }
            }
        } catch (t: Throwable) {
            // Parser errors end here, leaving hexColor as INVALID.
            t.printStackTrace()
        }

        return hexColor.uppercase()
    }

    private fun getHexFromRGBA(alpha: Int, red: Int, green: Int, blue: Int): String {
        return String.format("#%02x%02x%02x%02x", alpha, red, green, blue)
    }

    private fun isValidHexColor(colorString: String): Boolean {
        return HexColorValidator().validate(colorString)
    }

    override fun equals(other: Any?): Boolean {
        return hexColorString.equals((other as? AVVColor)?.hexColorString, ignoreCase = true)
    }

    /** The colour as an Android colour int; property form of [getGraphicalColor]. */
    val graphicalColor: Int
        @JvmName("graphicalColor") get() = getGraphicalColor()

    fun getGraphicalColor(): Int {
        // Catch IllegalArgumentException for invalid color string
        return try {
            // INVALID is not a colour that Color.parseColor accepts, so it yields 0, the fully
            // transparent int.
            Color.parseColor(hexColorString)
        } catch (_: Throwable) {
            0
        }
    }

    /**
     * hexColorString is already upper case, so this hash agrees with the case-insensitive equals.
     */
    override fun hashCode(): Int {
        return hexColorString.hashCode()
    }

    override fun toString(): String = hexColorString
}
