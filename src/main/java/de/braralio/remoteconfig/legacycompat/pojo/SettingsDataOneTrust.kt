/*
 * Holds a name, a tealiumId and nested vendor data.
 */
package de.braralio.remoteconfig.legacycompat.pojo

data class SettingsDataOneTrust(
  val name: String = "",
  val tealiumId: String = "",
  val vendor: SettingsDataOneTrustVendor = SettingsDataOneTrustVendor(),
)
