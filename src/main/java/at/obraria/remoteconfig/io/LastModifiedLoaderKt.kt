/*
 * Sentinel value meaning that no modification time could be obtained.
 */
package at.obraria.remoteconfig.io

const val NoLastModifiedDate: Long = -1
