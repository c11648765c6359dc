package ag.obraria.avvplayer.player.advertisement

/**
 * A helper class which is used to collect added ads.
 *
 * @property _preRolls A list which saves the added pre-roll advertisements.
 * @property _midRolls A list which saves the added midroll advertisements.
 * @property _postRolls A list which saves the added post-roll advertisements.
 */
class AdCollection {

    /**
     * Each list keeps insertion order and accepts duplicates. No ID uniqueness is checked.
     */
    private val _preRolls = mutableListOf<AVVAdvertisement>()
    private val _midRolls = mutableListOf<AVVAdvertisement>()
    private val _postRolls = mutableListOf<AVVAdvertisement>()

    /**
     * Adds a midroll advertisement to your list.
     *
     * @param id A unique ID, which identifies the VAST source.
     * @param url A link to your VAST source.
     * @param time Determines when the advertisement should occur.
     * @param loop Determines if the advertisement should be looped.
     */
    fun addMidRoll(id: String, url: String, time: Int, loop: Boolean) {
        // Only midrolls carry a time and loop flag. Pre-rolls and post-rolls use the builder's
        // defaults.
        _midRolls.add(AVVAdvertisement.Builder(id, url).loop(loop).time(time.toLong()).build())
    }

    /**
     * Adds a post-roll advertisement to your list.
     *
     * @param id A unique ID, which identifies the VAST source.
     * @param url A link to your VAST source.
     */
    fun addPostRoll(id: String, url: String) {
        _postRolls.add(AVVAdvertisement.Builder(id, url).build())
    }

    /**
     * Adds a pre-roll advertisement to your list.
     *
     * @param id A unique ID, which identifies the VAST source.
     * @param url A link to your VAST source.
     */
    fun addPreRoll(id: String, url: String) {
        _preRolls.add(AVVAdvertisement.Builder(id, url).build())
    }

    /**
     * Adds a prebuild [AVVAdvertisement] to your midrolls list.
     *
     * @param ad [AVVAdvertisement] data which should be added.
     */
    fun addMidRoll(ad: AVVAdvertisement) {
        // The instance is stored as given, so later changes to it are seen here.
        _midRolls.add(ad)
    }

    /**
     * Adds a prebuild [AVVAdvertisement] to your post-rolls list.
     *
     * @param ad [AVVAdvertisement] data which should be added.
     */
    fun addPostRoll(ad: AVVAdvertisement) {
        _postRolls.add(ad)
    }

    /**
     * Adds a prebuild [AVVAdvertisement] to your pre-rolls list.
     *
     * @param ad [AVVAdvertisement] data which should be added.
     */
    fun addPreRoll(ad: AVVAdvertisement) {
        _preRolls.add(ad)
    }

    /**
     * Getter method for midroll advertisements.
     *
     * @return List of added midroll advertisements.
     */
    val midRolls: MutableList<AVVAdvertisement>
        get() = _midRolls

    /**
     * Getter method for post-roll advertisements.
     *
     * @return List of added post-roll advertisements.
     */
    val postRolls: MutableList<AVVAdvertisement>
        get() = _postRolls

    /**
     * Getter method for pre-roll advertisements.
     *
     * @return List of added pre-roll advertisements.
     */
    val preRolls: MutableList<AVVAdvertisement>
        get() = _preRolls
}
