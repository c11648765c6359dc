/*
 * Wraps a vendor list as a value whose equality, hash and text form all come from that list, so
 * two instances match only when their lists hold equal vendors in the same order.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

class NestedSettingsDataOneTrust(
    val vendors: List<NestedSettingsDataOneTrustVendor>,
) : INestedSettingsData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataOneTrust) return false

        if (this.vendors != other.vendors) return false

        return true
    }

    override fun hashCode(): Int {
        return vendors.hashCode()
    }

    override fun toString(): String {
        return "NestedSettingsDataOneTrust(vendors=$vendors)"
    }
}
