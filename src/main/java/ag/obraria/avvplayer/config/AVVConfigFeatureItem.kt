package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.player.feature.AVVFeatureType

/**
 * This interface used for config items that support feature grant logic
 */
interface AVVConfigFeatureItem<T> : AVVConfigItem<T> {
  /**
   * @return - FeatureType that will be used for checking if item granted.
   * List of config features can be retrieved using [AVVConfig.featureConfig]
   */
  val featureType: AVVFeatureType

  /**
   * ConfigAdaptation calls this once for each feature whose type matches featureType, passing that
   * feature's accessGranted flag.
   */
  fun adaptToAccessType(accessGranted: Boolean)
}
