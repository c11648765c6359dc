/*
 * Registry that maps type strings to provider classes and creates a fresh provider on each request
 * through reflection.
 */
package ag.obraria.avvplayer.streamurlproviding

import ag.obraria.avvplayer.streamurlproviding.impl.AVVStreamUrlProviderBase

import java.util.HashMap

class AVVStreamUrlProviderFactory {
  private var map = HashMap<String, Class<out AVVStreamUrlProvider>>()

  fun add(type: String, provider: Class<out AVVStreamUrlProvider>) {
    map[type] = provider
  }

  fun createStreamUrlProvider(type: String): AVVStreamUrlProvider {
    val clazz = map[type]
    // Unregistered types fall back to AVVStreamUrlProviderBase. newInstance needs a public no-arg
    // constructor, and adding the same type twice keeps only the last class.
    return clazz?.newInstance() ?: AVVStreamUrlProviderBase()
  }
}
