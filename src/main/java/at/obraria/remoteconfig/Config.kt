package at.obraria.remoteconfig

/**
 * Config interface that defines an external config
 */
interface Config
