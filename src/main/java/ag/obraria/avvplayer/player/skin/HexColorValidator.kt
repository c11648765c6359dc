/*
 * Checks colour strings against one anchored pattern, so the whole string must match; surrounding
 * spaces or four-digit forms such as "#FFFF" fail.
 */
package ag.obraria.avvplayer.player.skin

/**
 * Checks a hexadecimal colour string: "#" followed by 3 (RGB), 6 (RRGGBB) or 8 (AARRGGBB) hex digits.
 */
class HexColorValidator {

    private val hexColorRegex = Regex("^#([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")

    fun validate(colorString: String): Boolean = hexColorRegex.matches(colorString)
}
