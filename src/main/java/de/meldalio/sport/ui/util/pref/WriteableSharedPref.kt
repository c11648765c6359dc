/*
 * Adds writes to the read interface: puts take nullable values, one key can be removed, and a
 * string list can be saved under a single key. EncryptionSharedPref implements this interface.
 */
package de.meldalio.sport.ui.util.pref

interface WriteableSharedPref : ReadableSharedPref {
    fun putBoolean(stringKey: String, b: Boolean?)
    fun putInt(stringKey: String, integer: Int?)
    fun putLong(stringKey: String, l: Long?)
    fun putString(stringKey: String, s: String?)
    fun removeItem(stringKey: String)
    fun saveList(stringKey: String, list: java.util.ArrayList<String>)

}
