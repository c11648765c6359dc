/*
 * Empty class whose empty companion object can host companion extension functions.
 */
package de.braralio.io.util

class UrlUtil {

  companion object
}
