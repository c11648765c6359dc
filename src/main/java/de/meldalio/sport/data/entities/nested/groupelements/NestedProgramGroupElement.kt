/*
 * Implements INestedGroupElement with its payload typed as a list of NestedProgramDay, so data
 * carries program days with their slots and events; every property defaults to null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedProgramGroupElement(

	override val contentId: Int? = null,

	override val type: GroupElementType? = null,

	override val typeId: Int? = null,

	override val title: String? = null,

	override val dataUrl: String? = null,

	override val dataParams: String? = null,

	override val data: List<NestedProgramDay>? = null

) : INestedGroupElement<List<NestedProgramDay>>
