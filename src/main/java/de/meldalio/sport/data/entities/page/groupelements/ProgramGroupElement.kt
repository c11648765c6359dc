/*
 * Group element whose data is a list of program entries; only data has to be given, since the type
 * defaults to PROGRAM, contentId to -1 and the strings to empty.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

data class ProgramGroupElement(
    override val contentId: Int = -1,
    override val type: GroupElementType = GroupElementType.PROGRAM,
    override val title: String = "",
    override val dataUrl: String = "",
    override val data: List<ProgramElementData>,
) : IGroupElement<List<ProgramElementData>>
