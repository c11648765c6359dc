/*
 * Adds an AVVPlayer setup overload that builds both the video config and the live- and
 * token-dependent adaption callback from a TKSVideoConfiguration.
 */
package de.meldalio.sport.ui.video.marvin

import ag.obraria.avvplayer.player.AVVPlayer
import de.meldalio.sport.ui.video.marvin.config.TKSVideoConfiguration

fun AVVPlayer.setup(configuration: TKSVideoConfiguration, isLive: Boolean, token: String) {
    this.setup(configuration.createVideoConfig(), configuration.getConfigAdaptionCallback(isLive, token))
}
