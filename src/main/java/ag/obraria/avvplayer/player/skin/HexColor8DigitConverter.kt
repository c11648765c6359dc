/*
 * Expands a hex colour, with or without a leading #, to eight upper-case digits with alpha first.
 */
package ag.obraria.avvplayer.player.skin

class HexColor8DigitConverter {

    /**
     * @return Alpha Red Green Blue
     */
    fun convert(colorString: String): String {
        var output = colorString.removePrefix("#").uppercase()

        output = when (output.length) {
            // Each digit is doubled: #abc becomes #FFAABBCC.
            3 -> "#FF" + output[0] + output[0] + output[1] + output[1] + output[2] + output[2]
            6 -> "#FF$output"
            8 -> "#$output"
            else -> {
                "INVALID"
            }
        }
        return output
    }
}
