package ag.obraria.avvplayer.player

/**
 * String building helpers called from Java under their short names.
 */
object a_2 {

    /**
     * Concatenates two strings, e.g. j("a", "b") gives "ab".
     */
    @JvmStatic
    fun j(a: String, b: String): String = concatTwo(a, b)

    /**
     * A builder holding s, s0, s1, s2 and s3 in that order, for the caller to append more.
     */
    @JvmStatic
    fun y(s: String, s0: String, s1: String, s2: String, s3: String): StringBuilder =
        buildFour(s, s0, s1, s2, s3)
}
