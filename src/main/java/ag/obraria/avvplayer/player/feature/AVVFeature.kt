/*
 * Pairs a feature type with a mutable access flag that defaults to granted.
 */
package ag.obraria.avvplayer.player.feature

class AVVFeature(val type: AVVFeatureType, var accessGranted: Boolean = true)
