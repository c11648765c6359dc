/*
 * Maps an AVVConfig to the title, subtitle, image URL and extra string pairs that are attached as
 * cast metadata.
 */
package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.config.AVVConfig

interface AVVConfigToCastMetaDataMappingDelegate {

  fun getExtras(config: AVVConfig): Map<String, String>

  fun getSubTitle(config: AVVConfig): String

  fun getTitle(config: AVVConfig): String

  fun getWebImageUrl(config: AVVConfig): String
}
