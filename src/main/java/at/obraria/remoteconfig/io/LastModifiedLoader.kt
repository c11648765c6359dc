/*
 * Marker interface shared by the local and remote last-modified loaders.
 */
package at.obraria.remoteconfig.io

interface LastModifiedLoader
