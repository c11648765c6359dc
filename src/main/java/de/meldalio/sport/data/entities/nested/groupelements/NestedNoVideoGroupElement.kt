/*
 * Group element carrying at most one NestedEvent of any type argument, rather than a list.
 */
package de.meldalio.sport.data.entities.nested.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent

/**
 * As a data class, it compares equal by all seven fields.
 */
data class NestedNoVideoGroupElement(
    override val contentId: Int?,
    override val type: GroupElementType?,
    override val typeId: Int?,
    override val title: String?,
    override val dataUrl: String?,
    override val dataParams: String?,
    override val data: NestedEvent<*>?
) : INestedGroupElement<NestedEvent<*>?>
