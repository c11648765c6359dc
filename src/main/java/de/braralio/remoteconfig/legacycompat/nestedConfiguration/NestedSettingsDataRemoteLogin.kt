/*
 * Wraps an ordered list of screen descriptions as a value whose equality, hash and text form all
 * come from that list. The same screens in a different order make an unequal instance.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

class NestedSettingsDataRemoteLogin(
    val screens: List<NestedSettingsDataRemoteLoginScreen>
) : INestedSettingsData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataRemoteLogin) return false

        if (this.screens != other.screens) return false

        return true
    }

    override fun hashCode(): Int {
        return screens.hashCode()
    }

    override fun toString(): String {
        return "NestedSettingsDataRemoteLogin(screens=$screens)"
    }
}
