/*
 * A NestedEvent whose metadata carries magazine details, plus a mutable, nullable magazineSeries.
 */
package de.meldalio.sport.data.entities.nested

data class NestedMagazineEvent(
    override val type: String?,
    override val targetType: String?,
    override val target: String?,
    override val targetPlayable: Boolean?,
    override var layoutOptions: NestedLayoutOptions?,
    override val metadata: EventMetaData<NestedMagazineDetails>?,
    var magazineSeries: NestedMagazineSeries?
) : NestedEvent<NestedMagazineDetails>
