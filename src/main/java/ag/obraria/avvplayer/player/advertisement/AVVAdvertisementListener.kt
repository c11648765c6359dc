package ag.obraria.avvplayer.player.advertisement

/**
 * Listen for ad changes.
 */
interface AVVAdvertisementListener {
    /**
     * Listener for ad playback.
     */
    fun onAdStateChanged(isSeekable: Boolean, state: AdState)

    /**
     * Notifies listeners that no ad has played
     */
    fun onNoAdsForGroup(group: AdGroup)
}
