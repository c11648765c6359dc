/*
 * Describes one standings column by key, full and short labels, alignment, extended and focus
 * flags, and character count.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingsCols(
    val key: String?,
    val description: String?,
    val descriptionShort: String?,
    val extended: Boolean?,
    val align: String?,
    val focus: Boolean?,
    val charCount: Int?)
