/*
 * Wraps one URL string, fixed once at construction and kept private.
 */
package de.braralio.remoteconfig

class UrlReplacements {

  private val url: String

  constructor(url: String) {
    this.url = url
  }
}
