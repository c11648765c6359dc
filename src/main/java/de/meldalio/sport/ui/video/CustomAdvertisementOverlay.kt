/*
 * Supplies the player library with a custom advertisement layout resource and permits seeking to
 * the live position during ads.
 */
package de.meldalio.sport.ui.video

import ag.obraria.avvplayer.player.advertisement.AVVDefaultAdvertisementOverlayDelegate

import de.meldalio.sport.R

class CustomAdvertisementOverlay : AVVDefaultAdvertisementOverlayDelegate() {
    override fun adLayout(): Int {
        return R.layout.advertisement_overlay
    }

    override var allowSeekToLive: Boolean = true
}
