/*
 * Lists three CMS endpoint kinds, used as keys of the NestedCmsEndpoints params map.
 */
package de.braralio.remoteconfig.legacycompat.nestedConfiguration

enum class NestedCmsEndpointType {
    BASE_URL,
    BASE_URL_WEB,
    BASE_URL_SEARCH
}
