/*
 * Marker interface shared by the local and remote config loaders.
 */
package at.obraria.remoteconfig.io

import at.obraria.remoteconfig.Config

interface ConfigLoader<T : Config>
