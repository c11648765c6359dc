/*
 * Read side of the settings store: getBoolean and getString have defaults of false and an empty
 * string, while getInt and getLong take no default argument.
 */
package de.meldalio.sport.ui.util.pref

interface ReadableSharedPref {
    fun getBoolean(stringKey: String, defaultValue: Boolean = false): Boolean
    fun getInt(stringKey: String): Int
    fun getList(stringKey: String): java.util.ArrayList<String>
    fun getLong(stringKey: String): Long
    fun getString(stringKey: String, defName: String = ""): String
}
