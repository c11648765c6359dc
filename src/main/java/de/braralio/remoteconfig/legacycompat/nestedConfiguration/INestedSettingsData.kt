/*
 * Declares a settings data type with no members, so implementers share only this type.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

interface INestedSettingsData {
}
