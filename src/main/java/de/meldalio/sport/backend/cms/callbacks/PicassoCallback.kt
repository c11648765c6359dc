/*
 * Error-only listener that the image loader notifies when a Picasso load fails.
 */
package de.meldalio.sport.backend.cms.callbacks

interface PicassoCallback {
    fun onError()
}
