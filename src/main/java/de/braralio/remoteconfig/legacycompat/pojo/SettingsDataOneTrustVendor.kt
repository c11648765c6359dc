/*
 * Vendor data nested inside SettingsDataOneTrust.
 */
package de.braralio.remoteconfig.legacycompat.pojo

/**
 * id defaults to -1 and mode defaults to empty.
 */
data class SettingsDataOneTrustVendor(
  val id: Int = -1,
  val mode: String = "",
)
