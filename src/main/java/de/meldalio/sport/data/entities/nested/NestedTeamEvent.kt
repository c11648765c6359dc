/*
 * Implements NestedEvent for team-event details, and every property may be null.
 */
package de.meldalio.sport.data.entities.nested

data class NestedTeamEvent(
    override val type: String?,
    override val targetType: String?,
    override val target: String?,
    override val targetPlayable: Boolean?,
    override var layoutOptions: NestedLayoutOptions?,
    override val metadata: EventMetaData<NestedTeamEventDetails>?
) : NestedEvent<NestedTeamEventDetails>
