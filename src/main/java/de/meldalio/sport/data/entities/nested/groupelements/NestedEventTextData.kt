/*
 * Wraps a single nullable text string as a group element payload.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedEventTextData(val text: String?)
