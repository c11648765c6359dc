/*
 * Implements NestedEvent with NestedTeamEventDetails as its detail type, so metadata carries team
 * event details; only layoutOptions can be reassigned.
 */
package de.meldalio.sport.data.entities.nested

data class NestedNonStopEvent(
    override val type: String?,
    override val targetType: String?,
    override val target: String?,
    override val targetPlayable: Boolean?,
    override var layoutOptions: NestedLayoutOptions?,
    override val metadata: EventMetaData<NestedTeamEventDetails>?
) : NestedEvent<NestedTeamEventDetails>
