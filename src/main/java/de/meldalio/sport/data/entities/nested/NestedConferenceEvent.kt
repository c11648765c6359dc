/*
 * A data entity for conference events that implements NestedEvent, with its metadata typed to
 * carry NestedConferenceEventDetails.
 */
package de.meldalio.sport.data.entities.nested

/**
 * Only layoutOptions is a var, so it can be replaced after construction.
 */
data class NestedConferenceEvent(
    override val type: String?,
    override val targetType: String?,
    override val target: String?,
    override val targetPlayable: Boolean?,
    override var layoutOptions: NestedLayoutOptions?,
    override val metadata: EventMetaData<NestedConferenceEventDetails>?
) : NestedEvent<NestedConferenceEventDetails>
