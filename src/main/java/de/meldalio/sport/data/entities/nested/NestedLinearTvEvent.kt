/*
 * A NestedEvent that carries team-event metadata; only layoutOptions is mutable, and every other
 * field is fixed once the object is built.
 */
package de.meldalio.sport.data.entities.nested

data class NestedLinearTvEvent(
    override val type: String?,
    override val targetType: String?,
    override val target: String?,
    override val targetPlayable: Boolean?,
    override var layoutOptions: NestedLayoutOptions?,
    override val metadata: EventMetaData<NestedTeamEventDetails>?,
) : NestedEvent<NestedTeamEventDetails>
