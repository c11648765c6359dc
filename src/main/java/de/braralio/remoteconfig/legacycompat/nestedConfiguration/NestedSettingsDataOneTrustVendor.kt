/*
 * Describes one vendor entry with defaults of empty strings and id -1, so it can be created with
 * any field left out. Equality and hash cover all four fields.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

class NestedSettingsDataOneTrustVendor(
    val name: String = "",
    val vendorId: Int = -1,
    val tealiumId: String = "",
    val vendorMode: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataOneTrustVendor) return false

        if (this.name != other.name) return false
        if (this.vendorId != other.vendorId) return false
        if (this.tealiumId != other.tealiumId) return false
        if (this.vendorMode != other.vendorMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The Int id is added as is rather than hashed, because an Int's hash is its own value;
        // the default -1 therefore just subtracts one. Each step multiplies the running value by
        // 31 and wraps silently on overflow.
        result = 31 * result + vendorId
        result = 31 * result + tealiumId.hashCode()
        result = 31 * result + vendorMode.hashCode()

        return result
    }

    override fun toString(): String {
        return "NestedSettingsDataOneTrustVendor(name=$name, vendorId=$vendorId, " +
            "tealiumId=$tealiumId, vendorMode=$vendorMode)"
    }
}
