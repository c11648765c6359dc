package at.obraria.remoteconfig

/**
 * Marker interface for applications that use a remote config of type [T].
 */
interface RemoteConfigApplication<T : Config>
