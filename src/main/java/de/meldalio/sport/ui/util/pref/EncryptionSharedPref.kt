/*
 * Stores key/value settings in an EncryptedSharedPreferences file named after the package plus
 * ".encrypted_pref". Keys are encrypted with AES256-SIV and values with AES256-GCM under a lazily
 * built AES256-GCM master key. Every read and write goes through getEncryptedSharedPreference,
 * which creates the encrypted instance once and caches it. When UnitTestSingleton.isUnitTest is
 * set, it uses a plain private SharedPreferences file instead. Null put arguments fall back to
 * false, 0 or an empty string, and lists are saved as one Gson JSON string under a single key.
 */
package de.meldalio.sport.ui.util.pref

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.meldalio.sport.ui.util.singleton.UnitTestSingleton
import java.util.ArrayList

class EncryptionSharedPref(private val applicationContext: Context) :
    WriteableSharedPref {
    private var encryptedSharedPreferences: SharedPreferences? = null
    /**
     * The master key is lazy, so it is built only on the first encrypted access and never in
     * unit-test mode.
     */
    private val masterKey: MasterKey by lazy {
        MasterKey.Builder(applicationContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    override fun getBoolean(stringKey: String, defaultValue: Boolean): Boolean {
        return getEncryptedSharedPreference().getBoolean(stringKey, defaultValue)
    }

    fun getEncryptedSharedPreference(): SharedPreferences {
        if (!UnitTestSingleton.isUnitTest) {
            if (encryptedSharedPreferences == null) {
                encryptedSharedPreferences = EncryptedSharedPreferences.create(
                    applicationContext,
                    applicationContext.packageName + ".encrypted_pref",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        } else {
            // In test mode the plain file is looked up and assigned on every call instead of being
            // cached by a null check.
            val encryptedSharedPreferencesUT = applicationContext.packageName + ".settings.UnitTest"
            encryptedSharedPreferences = applicationContext.getSharedPreferences(encryptedSharedPreferencesUT,
                Context.MODE_PRIVATE)
        }
        // The value is non-null here because both branches assign it.
        return encryptedSharedPreferences!!
    }

    override fun getInt(stringKey: String): Int {
        return getEncryptedSharedPreference().getInt(stringKey, 0)
    }

    override fun getList(stringKey: String): ArrayList<String> {
        val JSONString = getString(stringKey)
        val type = object : TypeToken<ArrayList<String>>() {}.type
        // A missing key gives the default empty string from getString, and if Gson returns null
        // the method returns a new empty list instead.
        val list = Gson().fromJson(JSONString, TypeToken.get(type)) as ArrayList<String>?
        return list ?: ArrayList()
    }

    override fun getLong(stringKey: String): Long {
        return getEncryptedSharedPreference().getLong(stringKey, 0)
    }

    override fun getString(stringKey: String, defName: String): String {
        return getEncryptedSharedPreference().getString(stringKey, defName).toString()
    }

    override fun putBoolean(stringKey: String, b: Boolean?) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        getEncryptedSharedPreference().edit().putBoolean(stringKey, b ?: false).apply()
    }

    override fun putInt(stringKey: String, integer: Int?) {
        getEncryptedSharedPreference().edit().putInt(stringKey, integer ?: 0).apply()
    }

    override fun putLong(stringKey: String, l: Long?) {
        getEncryptedSharedPreference().edit().putLong(stringKey, l ?: 0).apply()
    }

    override fun putString(stringKey: String, s: String?) {
        getEncryptedSharedPreference().edit().putString(stringKey, s ?: "").apply()
    }

    override fun removeItem(stringKey: String) {
        getEncryptedSharedPreference().edit().remove(stringKey).apply()
    }

    override fun saveList(stringKey: String, list: ArrayList<String>) {
        putString(stringKey, Gson().toJson(list))
    }
}
