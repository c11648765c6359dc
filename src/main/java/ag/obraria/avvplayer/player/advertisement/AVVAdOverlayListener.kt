package ag.obraria.avvplayer.player.advertisement

/*
 * Inner interface which delegates important callbacks up the function call chain.
 */
interface AVVAdOverlayListener
{
    /*
     * Should be triggered when the view started an ad.
     */
    fun onAdStart(adGroup: AdGroup, ad: AVVAdvertisement)

    /*
     * Should be triggered when the view finished an ad.
     */
    fun onAdFinish(adGroup: AdGroup, ad: AVVAdvertisement)

    /*
     * Should be triggered when the view encounters an unrecoverable error.
     */
    fun onAdError(adGroup: AdGroup, ad: AVVAdvertisement)
}
