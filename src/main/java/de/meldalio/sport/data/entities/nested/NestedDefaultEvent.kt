/*
 * A generic event implementing NestedEvent with its metadata typed as Any, so the details have no
 * fixed structure.
 */
package de.meldalio.sport.data.entities.nested

data class NestedDefaultEvent(
    override val type: String?,
    override val targetType: String?,
    override val target: String?,
    override val targetPlayable: Boolean?,
    override var layoutOptions: NestedLayoutOptions?,
    override val metadata: EventMetaData<Any>?
) : NestedEvent<Any>
