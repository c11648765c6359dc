/*
 * Holds four URL strings as one immutable value. Equality, hash and text form are built from all
 * four fields, so two instances made from the same strings compare equal and can be used as map
 * keys or checked for change.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

class NestedSettingsDataLogin(
    val laolaLoginUrl: String,
    val remoteLoginUrl: String,
    val accountMergeUrl: String,
    val configurationUrl: String
) : INestedSettingsData {
    /**
     * Compares the URLs in declaration order and returns false at the first mismatch. The identity
     * check only skips that work and does not change the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataLogin) return false

        if (this.laolaLoginUrl != other.laolaLoginUrl) return false
        if (this.remoteLoginUrl != other.remoteLoginUrl) return false
        if (this.accountMergeUrl != other.accountMergeUrl) return false
        if (this.configurationUrl != other.configurationUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = laolaLoginUrl.hashCode()
        result = 31 * result + remoteLoginUrl.hashCode()
        result = 31 * result + accountMergeUrl.hashCode()
        result = 31 * result + configurationUrl.hashCode()

        return result
    }

    override fun toString(): String {
        return "NestedSettingsDataLogin(laolaLoginUrl=$laolaLoginUrl, remoteLoginUrl=$remoteLoginUrl, " +
            "accountMergeUrl=$accountMergeUrl, configurationUrl=$configurationUrl)"
    }
}
