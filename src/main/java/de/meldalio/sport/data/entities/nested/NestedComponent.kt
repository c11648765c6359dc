/*
 * Wraps a status, a required message and an optional nested group element.
 */
package de.meldalio.sport.data.entities.nested

import de.meldalio.sport.data.entities.nested.groupelements.INestedGroupElement

data class NestedComponent(
    val status: String?,
    val message: String,
    val data: INestedGroupElement<*>?
)
