/*
 * Implements INestedGroupElement and binds its data type to NestedScheduleElementData; every
 * property overrides the interface's and defaults to null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

class NestedScheduleGroupElement(
    override val contentId: Int? = null,
    override val type: GroupElementType? = null,
    override val typeId: Int? = null,
    override val title: String? = null,
    override val dataUrl: String? = null,
    override val dataParams: String? = null,
    override val data: NestedScheduleElementData? = null): INestedGroupElement<NestedScheduleElementData>
