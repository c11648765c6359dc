/*
 * Bundles a nullable identifier, numeric id and string-to-string URL map.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingsElementData(
    val identifier: String?,
    val obraria_id: Int?,
    val urls: Map<String, String>?
)
