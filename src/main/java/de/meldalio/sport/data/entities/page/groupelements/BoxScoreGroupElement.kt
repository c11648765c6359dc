/*
 * Describes a box score group element. Its data is declared nullable, so code that reads it must
 * handle a missing NestedBoxScoreData.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreData

class BoxScoreGroupElement(
    override val contentId: Int,
    override val type: GroupElementType,
    override val title: String,
    override val dataUrl: String,
    override val data: NestedBoxScoreData?,
) : IGroupElement<NestedBoxScoreData>
