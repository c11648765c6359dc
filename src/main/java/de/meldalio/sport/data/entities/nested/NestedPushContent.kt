/*
 * Pairs header and body push content, each defaulting to an empty instance.
 */
package de.meldalio.sport.data.entities.nested

data class NestedPushContent(
    val header: NestedPushContentData = NestedPushContentData(),
    val body: NestedPushContentData = NestedPushContentData()
)
