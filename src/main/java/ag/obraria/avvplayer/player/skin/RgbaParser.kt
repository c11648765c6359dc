/*
 * Turns an rgb(r,g,b) or rgba(r,g,b,a) string into an array ordered red, green, blue, alpha, and
 * throws IllegalArgumentException for any input it cannot read.
 */
package ag.obraria.avvplayer.player.skin

class RgbaParser(private val rgbaColorString: String) {

    fun parse(): Array<Int> {
        val exception = IllegalArgumentException("Could not parse $rgbaColorString")
        return try {
            val string = rgbaColorString.replace("\\s".toRegex(), "")

            val rgbCount: Int
            when {
                string.startsWith("rgb(") -> {
                    rgbCount = 3
                }

                string.startsWith("rgba(") -> {
                    rgbCount = 4
                }

                else -> {
                    throw exception
                }
            }

            // Only one prefix can match, since rgba( does not start with rgb(.
            val items = string.removePrefix("rgb(").removePrefix("rgba(").removeSuffix(")").split(",")
            if (items.size != rgbCount) throw exception

            val red = items[0].toInt()
            val green = items[1].toInt()
            val blue = items[2].toInt()

            // The alpha fraction is scaled and truncated, so 0.5 gives 127, while rgb() gets an
            // opaque 255.
            val alpha = when (rgbCount) {
                4 -> {
                    (items[3].toFloat() * 255).toInt()
                }

                else -> {
                    255
                }
            }

            arrayOf(red, green, blue, alpha)
        } catch (t: Throwable) {
            // NumberFormatException and the shape errors above all come out as this one type.
            throw IllegalArgumentException("Could not parse $rgbaColorString")
        }
    }
}
