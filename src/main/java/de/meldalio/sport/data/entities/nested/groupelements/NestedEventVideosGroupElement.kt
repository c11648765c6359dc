/*
 * Group element whose payload is a list of NestedPlayerData, and the list itself may be null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

/**
 * The interface type argument is the non-null list type, while the data property is nullable. As a
 * plain class, equality is by identity.
 */
class NestedEventVideosGroupElement(override val contentId: Int?,
                                    override val type: GroupElementType?,
                                    override val typeId: Int?,
                                    override val title: String?,
                                    override val dataUrl: String?,
                                    override val dataParams: String?,
                                    override val data: List<NestedPlayerData>?) : INestedGroupElement<List<NestedPlayerData>>
