/*
 * Contract for event entries with typed metadata details; only layoutOptions can be reassigned
 * after creation.
 */
package de.meldalio.sport.data.entities.nested

interface NestedEvent<Details : Any> : IEvent {
    val metadata: EventMetaData<Details>?
    val type: String?
    var layoutOptions: NestedLayoutOptions?
    val target: String?
    val targetType: String?
    val targetPlayable: Boolean?
}
