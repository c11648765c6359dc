/*
 * Holds the Joda-Time pattern used for Last-Modified header dates.
 */
package at.obraria.remoteconfig.io

class LastModifiedDateConverter {
    companion object {
        const val pattern = "E, dd MMM yyyy HH:mm:ss z"
    }
}
