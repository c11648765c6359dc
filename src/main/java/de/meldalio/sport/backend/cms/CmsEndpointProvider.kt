/*
 * Reads webBaseUrl through the application's lazy cmsEndpoints, so a call before the main config
 * has content throws.
 */
package de.meldalio.sport.backend.cms

import de.meldalio.sport.TKSApplication

/**
 * The CMS web address that relative image paths (cast images included) are completed against.
 */
object CmsEndpointProvider {

    @JvmStatic
    fun getEndpoint(): String = TKSApplication.instance.cmsEndpoints.webBaseUrl
}
