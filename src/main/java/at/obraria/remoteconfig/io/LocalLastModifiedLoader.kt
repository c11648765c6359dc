/*
 * Returns the local file's modification time in epoch milliseconds, or NoLastModifiedDate if the
 * file does not exist.
 */
package at.obraria.remoteconfig.io

import java.io.File

class LocalLastModifiedLoader(private val filePath: String) : LastModifiedLoader {
    fun loadLastModified(): Long {
        val file = File(filePath)
        return if (file.exists()) {
            file.lastModified()
        } else {
            NoLastModifiedDate
        }
    }
}
