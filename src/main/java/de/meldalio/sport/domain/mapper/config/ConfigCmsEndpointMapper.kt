/*
 * Copies the three CMS base URLs from the nested endpoint config. It also builds a replacement
 * table keyed by each configured placeholder string, which map fills by passing the input's params
 * to mapUrlReplacements.
 */
package de.meldalio.sport.domain.mapper.config

import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedCmsEndpointType
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedCmsEndpoints
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.domain.mapper.Mapper

class ConfigCmsEndpointMapper : Mapper<NestedCmsEndpoints, ConfigCmsEndpoints>() {

    /**
     * Inverts params: each entry maps an endpoint type to a placeholder, and the result maps that
     * placeholder to the matching URL. For example, BASE_URL -> "{base}" yields "{base}" ->
     * endpoint. If two types share one placeholder, the URL visited last wins.
     */
    private fun mapUrlReplacements(endpoints: NestedCmsEndpoints, map : Map<NestedCmsEndpointType, String>): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            map.forEach {
                when(it.key) {
                    NestedCmsEndpointType.BASE_URL -> put(it.value, endpoints.endpoint)
                    NestedCmsEndpointType.BASE_URL_WEB -> put(it.value, endpoints.endpoint_web)
                    NestedCmsEndpointType.BASE_URL_SEARCH -> put(it.value, endpoints.endpoint_search)
                }

            }
        }
    }
    override fun map(input: NestedCmsEndpoints): ConfigCmsEndpoints {
        return ConfigCmsEndpoints(baseUrl = input.endpoint, webBaseUrl = input.endpoint_web, searchBaseUrl = input.endpoint_search, urlReplacements = mapUrlReplacements(input, input.params))
    }


}
