/*
 * Default metadata mapping: the title and image URL come from the config's stream metadata, and
 * the subtitle comes from the content information's competition.
 */
package ag.obraria.avvplayer.player.chromecast

import ag.obraria.avvplayer.config.AVVConfig

class AVVDefaultConfigToCastMetaDataMappingDelegate :
  AVVConfigToCastMetaDataMappingDelegate {

  override fun getExtras(config: AVVConfig): Map<String, String> {
    // No extra metadata pairs are supplied, so only the title, subtitle and image reach the
    // receiver.
    return mapOf()
  }

  override fun getSubTitle(config: AVVConfig): String {
    return config.contentInformation.competition
  }

  override fun getTitle(config: AVVConfig): String {
    return config.streamMetaData.title
  }

  override fun getWebImageUrl(config: AVVConfig): String {
    return config.streamMetaData.image
  }
}
