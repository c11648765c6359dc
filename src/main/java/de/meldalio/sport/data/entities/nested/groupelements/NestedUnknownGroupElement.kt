/*
 * Fallback nested group element holding untyped data, with its type preset to UNKNOWN and every
 * other field null by default.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedUnknownGroupElement(
    override val contentId: Int? = null,
    override val type: GroupElementType? = GroupElementType.UNKNOWN,
    override val typeId: Int? = null,
    override val title: String? = null,
    override val dataUrl: String? = null,
    override val dataParams: String? = null,
    override val data: Any? = null
):INestedGroupElement<Any>
