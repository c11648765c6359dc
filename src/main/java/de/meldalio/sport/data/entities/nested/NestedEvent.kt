package de.meldalio.sport.data.entities.nested

interface NestedEvent<Details> : IEvent {
    /**
     * Details types the metadata, so each implementation fixes its own detail shape.
     */
    val metadata: EventMetaData<Details>?
    val type: String?
    override var layoutOptions: NestedLayoutOptions?
    val target: String?
    val targetType: String?
    val targetPlayable: Boolean?
}
