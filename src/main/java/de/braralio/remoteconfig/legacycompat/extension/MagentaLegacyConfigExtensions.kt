package de.braralio.remoteconfig.legacycompat.extension

import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedCmsEndpointType
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedCmsEndpoints

/**
 * Wandelt den Magenta-Legacy-Endpunktblock in strukturierte Nested-Modelle um.
 *
 *
 * Die Methode normalisiert Endpunkte und Parameter in eine klar typisierte Struktur, ohne
 * das urspruengliche Legacy-Objekt zu veraendern.
 *
 * @receiver Magenta-Legacy-Konfiguration mit Endpunktblock und Parametern.
 * @return Nested-Endpunktkonfiguration fuer die weitere Verarbeitung.
 */
fun MagentaLegacyConfig.toNestedCmsEndpoints(): NestedCmsEndpoints {
  // The three endpoints are passed through unchanged; only params are remapped.
  val endpoint = this.cms.endpoint_base
  val endpointSearch = this.cms.endpoint_search
  val endpointWeb = this.cms.endpoint_web

  // LinkedHashMap keeps the legacy param order; keys other than the three base URLs are dropped
  // and values stay untyped.
  val params: MutableMap<NestedCmsEndpointType, String> = LinkedHashMap()
  for ((key, value) in this.cms.params) {
    when (key) {
      "base_url" -> params[NestedCmsEndpointType.BASE_URL] = value
      "base_url_search" -> params[NestedCmsEndpointType.BASE_URL_SEARCH] = value
      "base_url_web" -> params[NestedCmsEndpointType.BASE_URL_WEB] = value
    }
  }

  return NestedCmsEndpoints(endpoint, endpoint_web = endpointWeb, endpoint_search = endpointSearch, params = params)
}
