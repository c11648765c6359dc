/*
 * Group element whose content id, type, type id, title and data URL are non-null, while dataParams
 * and data may be null; equality is by reference.
 */
package de.meldalio.sport.data.entities.nested.groupelements

class NestedDefaultGroupElement(
    override val contentId: Int,
    override val type: GroupElementType,
    override val typeId: Int,
    override val title: String,
    override val dataUrl: String,
    override val dataParams: String?,
    override val data: Any?
) : INestedGroupElement<Any>
