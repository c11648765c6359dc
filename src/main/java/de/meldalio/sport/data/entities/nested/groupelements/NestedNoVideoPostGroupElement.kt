/*
 * Group element whose payload is a NestedEvent of any type argument; as a data class, two
 * instances with equal fields compare equal.
 */
package de.meldalio.sport.data.entities.nested.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent

data class NestedNoVideoPostGroupElement(
    override val contentId: Int?,
    override val type: GroupElementType?,
    override val typeId: Int?,
    override val title: String?,
    override val dataUrl: String?,
    override val dataParams: String?,
    override val data: NestedEvent<*>?
) : INestedGroupElement<NestedEvent<*>>
