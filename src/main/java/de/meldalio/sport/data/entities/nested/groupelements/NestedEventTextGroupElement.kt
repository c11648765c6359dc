/*
 * Group element whose payload is a NestedEventTextData, which may be null along with every other
 * field.
 */
package de.meldalio.sport.data.entities.nested.groupelements

/**
 * This is a plain class rather than a data class, so two instances are equal only when they are
 * the same object.
 */
class NestedEventTextGroupElement(override val contentId: Int?,
                                  override val type: GroupElementType?,
                                  override val typeId: Int?,
                                  override val title: String?,
                                  override val dataUrl: String?,
                                  override val dataParams: String?,
                                  override val data: NestedEventTextData?) : INestedGroupElement<NestedEventTextData>
