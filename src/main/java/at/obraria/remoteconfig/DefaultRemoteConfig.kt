/*
 * Remote config handler for DefaultConfig, created from a DefaultConfigSetup.
 */
package at.obraria.remoteconfig

class DefaultRemoteConfig(setup: DefaultConfigSetup) : RemoteConfig<DefaultConfig>(setup)
