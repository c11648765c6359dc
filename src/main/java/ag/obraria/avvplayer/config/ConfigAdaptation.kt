package ag.obraria.avvplayer.config

import ag.obraria.avvplayer.player.feature.AVVFeature

/**
 * Manages adaptation of specific features or configurations to access rights and callback actions.
 */
class ConfigAdaptation(val config: AVVConfig) {

  val tag = "ConfigValidation"

  /**
   * Adapts specific config features to access rights based on the feature configuration within the
   * AVVConfig. If a feature item is matched with the feature configuration, the feature's access
   * (granted or not) is applied.
   *
   * @return The updated AVVConfig with adapted features based on access rights.
   */
  fun adaptConfigFeatureItemsToAccessRights(): AVVConfig {
    // Each item is checked against every feature. If several features share its type,
    // adaptToAccessType runs once per match, in feature order.
    config.featureItems.forEach { featureItem ->
      config.featureConfig.features.forEach { feature: AVVFeature ->
        if (featureItem.featureType == feature.type) {
          featureItem.adaptToAccessType(feature.accessGranted)
        }
      }
    }
    // Returns the same instance, changed in place.
    return config
  }

  /**
   * Lets the callback adapt the AVVConfig and change the access of its feature configuration.
   *
   * @param configAdaptationCallback A callback interface for customizing the AVVConfig.
   * @return The AVVConfig after the callback has adapted it.
   */
  fun adaptTo(configAdaptationCallback: AVVConfigAdaptationCallback): AVVConfig {
    // adaptConfig runs before changeFeatureAccess, so the config is adapted before its feature
    // access is changed. Both calls change the same config, which is then returned.
    configAdaptationCallback.adaptConfig(config)
    configAdaptationCallback.changeFeatureAccess(config.featureConfig)
    return config
  }
}
