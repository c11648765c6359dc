/*
 * Describes one screen by two headlines, a body text and an image name, with equality, hash and
 * text form built over all four strings.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

class NestedSettingsDataRemoteLoginScreen(
    val mainHeadline: String,
    val subHeadline: String,
    val text: String,
    val imageName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataRemoteLoginScreen) return false

        if (this.mainHeadline != other.mainHeadline) return false
        if (this.subHeadline != other.subHeadline) return false
        if (this.text != other.text) return false
        if (this.imageName != other.imageName) return false

        return true
    }

    override fun hashCode(): Int {
        // Each string hash is folded in by multiplying the running value by 31, so swapping the
        // two headlines changes the hash. For example, four empty strings give a hash of 0.
        var result = mainHeadline.hashCode()
        result = 31 * result + subHeadline.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + imageName.hashCode()

        return result
    }

    override fun toString(): String {
        return "NestedSettingsDataRemoteLoginScreen(mainHeadline=$mainHeadline, subHeadline=$subHeadline, " +
            "text=$text, imageName=$imageName)"
    }
}
