/*
 * Holds three endpoint strings plus parameter strings keyed by endpoint type.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

data class NestedCmsEndpoints(
    val endpoint: String,
    val endpoint_web: String,
    val endpoint_search: String,
    val params: Map<NestedCmsEndpointType, String>
)
