/*
 * Holds a single flag as a value. Equality compares only that flag, and the hash is the flag's
 * Boolean hash, 1231 for true and 1237 for false, so only two hashes can occur.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

class NestedSettingsDataSchedule(
    val allowScheduleMultipleGroups: Boolean
) : INestedSettingsData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedSettingsDataSchedule) return false

        if (this.allowScheduleMultipleGroups != other.allowScheduleMultipleGroups) return false

        return true
    }

    override fun hashCode(): Int {
        return allowScheduleMultipleGroups.hashCode()
    }

    override fun toString(): String {
        return "NestedSettingsDataSchedule(allowScheduleMultipleGroups=$allowScheduleMultipleGroups)"
    }
}
