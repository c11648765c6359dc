/*
 * Makes the app's key storage work on the host JVM by registering a JCA provider named
 * "AndroidKeyStore" that serves both a KeyStore and an AES KeyGenerator from one in-memory map.
 * The Generator stores each key it creates under the alias read from its init spec, and the Store
 * reads, lists and deletes entries in that same map. This shared map is why a key created through
 * KeyGenerator is later found through KeyStore.getKey. install() must run before the app first
 * asks for either service. Keys live in the object and so outlast a single test within the same
 * JVM.
 */
package de.meldalio.sport

import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The host's part of Android's keystore, which Robolectric lacks: a JCA provider named
 * "AndroidKeyStore" keeping AES keys in memory, so that the app's EncryptionSharedPref
 * (androidx.security-crypto's MasterKey and Tink) runs unchanged. Tests and the launcher only.
 */
object HostKeyStore {
    /**
     * Every Store and Generator instance the provider creates uses this one map, which lives as
     * long as the class stays loaded and has no synchronization.
     */
    private val keys = HashMap<String, Key>()

    /**
     * Safe to call again from each test class's setup, because the old provider is removed first.
     */
    fun install() {
        // Security.insertProviderAt refuses a provider whose name is already registered, so
        // removing the old one first lets the new one take position 1, ahead of every other
        // provider.
        Security.removeProvider("AndroidKeyStore")
        Security.insertProviderAt(object : Provider("AndroidKeyStore", "1.0", "host keystore") {
            init {
                // JCA creates these classes by name through reflection, so Store and Generator
                // must stay public and keep no-argument constructors.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", Generator::class.java.name)
            }
        }, 1)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, so any password, or null, returns the stored key.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Reports the time of this call, not the time the key was stored.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key
        }
        /**
         * Only entries given as Key objects are supported; encoded key bytes and certificate
         * entries throw.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        /**
         * Removing an alias that is not present does nothing.
         */
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * toList copies the aliases, so the returned enumeration does not change when keys are
         * added or removed later.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = alias in keys
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = alias in keys
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is persisted, and load accepts any stream, so the usual keyStore.load(null) call
         * before use succeeds.
         */
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
    }

    /** Takes Android's KeyGenParameterSpec (read by reflection, as the sandbox loads it) and keeps the key under its alias. */
    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        private var size = 256

        override fun engineInit(random: SecureRandom?) {}
        /**
         * A plain key-size init changes only the size and keeps the alias from any earlier spec
         * init.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // getMethod throws NoSuchMethodException for a spec without these getters, and the
            // casts require getKeystoreAlias to return a String and getKeySize to return an int.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
        }

        override fun engineGenerateKey(): SecretKey {
            // Asking SunJCE by name keeps this call from coming back to this provider's own AES
            // generator, which sits at position 1.
            val generator = KeyGenerator.getInstance("AES", "SunJCE")
            generator.init(size)
            // Stores the new key under the current alias, replacing any earlier key stored under
            // the same alias.
            return generator.generateKey().also { keys[alias] = it }
        }
    }
}
