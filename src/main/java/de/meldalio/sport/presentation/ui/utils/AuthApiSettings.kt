/*
 * Stores the signed-in user's identity, tokens, token expiry times and login flags in
 * EncryptionSharedPref, each under a fixed string key. Everything lives in the companion object,
 * so callers use static-style getter and setter pairs, and each call goes straight to
 * encryptionSharedPref. String getters pass "" as the fallback and boolean getters pass false.
 * clearLoginSettings writes those same neutral values back and then reports a logged-out tracking
 * event. Most setters are internal: outside the module, only the personalization, refresh and
 * tracking tokens and the entitlement flag can be written.
 */
package de.meldalio.sport.presentation.ui.utils

import de.meldalio.sport.TKSApplication
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqUserType
import de.meldalio.sport.ui.util.pref.EncryptionSharedPref

class AuthApiSettings {
    companion object {
        private const val SETTING_KEY_TENANT_ID = "tenantId"
        private const val SETTING_KEY_REMAIN_LOGGED_IN = "remainLoggedIn"
        private const val SETTING_KEY_FAVORITE_TOKEN = "favoriteToken"
        /**
         * Built by the string template as "favoriteToken_expiring_date", so the expiry key sits
         * beside its token's key.
         */
        private const val SETTING_KEY_FAVORITE_TOKEN_EXPIRING_DATE = "${SETTING_KEY_FAVORITE_TOKEN}_expiring_date"
        private const val SETTING_KEY_IS_LOGGED_IN = "IsLoggedIn"

        private const val SETTING_USERNAME_KEY = "username"

        private const val SETTING_KEY_REFRESH_TOKEN = "refreshToken"

        private const val SETTING_KEY_TRACKING_TOKEN = "idmToken"
        private const val SETTING_IS_ENTITLED_KEY = "isEntitled"


        //oneTrust Token
        private const val SETTING_KEY_ONE_TRUST_TOKEN: String = "oneTrustToken"
        /**
         * Built by the same suffix rule as "oneTrustToken_expiring_date".
         */
        private const val SETTING_KEY_ONE_TRUST_TOKEN_EXPIRING_DATE: String = "${SETTING_KEY_ONE_TRUST_TOKEN}_expiring_date"
        private const val SETTING_KEY_ANID = "anid"
        private const val SETTING_KEY_LAOLA1_TOKEN: String = "L1Token"


        /**
         * Read once, when the companion is first used, so the application instance must already
         * exist before any AuthApiSettings call. Every accessor shares this one store.
         */
        private val encryptionSharedPref: EncryptionSharedPref = TKSApplication.getInstance().encryptionSharedPref

        /**
         * Logs out locally by overwriting keys rather than removing them. The remain-logged-in
         * flag and the token read by getOneTrustToken are left as they are, although that token's
         * expiry is set to 0.
         */
        fun clearLoginSettings() {
            setAnID("")
            setUsername("")
            setTenantId("")
            setObrariaToken("")
            setRefreshToken("")
            setTrackingToken("")
            setPersonalizationToken("")
            setEntitled(false)
            setUserLoggedIn(false)
            setOneTrustTokenExpiresInMillis(0)
            setPersonalizationTokenExpiresInMillis(0)
            // Reported last, after every stored value above has been reset.
            TealiumTracker.getInstance().track(TrackingEmetriqUserType(value = TrackingEmetriqUserType.TrackingEmetriqLoginState.LOGGED_OUT.value))
        }

        internal fun setAnID(anId: String) {
            encryptionSharedPref.putString(SETTING_KEY_ANID, anId)
        }

        fun getAnID(): String {
            return encryptionSharedPref.getString(SETTING_KEY_ANID, "")
        }

        fun getOneTrustToken(): String {
            return encryptionSharedPref.getString(SETTING_KEY_ONE_TRUST_TOKEN, "")
        }

        internal fun setOneTrustToken(newValue: String) {
            encryptionSharedPref.putString(SETTING_KEY_ONE_TRUST_TOKEN, newValue)
        }

        fun getOneTrustTokenExpiresInMillis(): Long {
            // Unlike the string and boolean getters, this passes no fallback, so a missing expiry
            // yields whatever getLong itself returns. After clearLoginSettings it reads 0.
            return encryptionSharedPref.getLong(SETTING_KEY_ONE_TRUST_TOKEN_EXPIRING_DATE)
        }

        internal fun setOneTrustTokenExpiresInMillis(expiresIn: Long) {
            encryptionSharedPref.putLong(SETTING_KEY_ONE_TRUST_TOKEN_EXPIRING_DATE, expiresIn)
        }

        fun getPersonalizationToken(): String {
            return encryptionSharedPref.getString(SETTING_KEY_FAVORITE_TOKEN, "")
        }

        fun setPersonalizationToken(favoriteTokenFromSettings: String) {
            encryptionSharedPref.putString(SETTING_KEY_FAVORITE_TOKEN, favoriteTokenFromSettings)
        }

        fun getPersonalizationTokenExpiresInMillis(): Long {
            return encryptionSharedPref.getLong(SETTING_KEY_FAVORITE_TOKEN_EXPIRING_DATE)
        }

        internal fun setPersonalizationTokenExpiresInMillis(expiresIn: Long) {
            encryptionSharedPref.putLong(SETTING_KEY_FAVORITE_TOKEN_EXPIRING_DATE, expiresIn)
        }

        fun getRemainLoggedIn(): Boolean {
            // Falls back to false, and clearLoginSettings never resets it, so the choice outlives
            // a logout.
            return encryptionSharedPref.getBoolean(SETTING_KEY_REMAIN_LOGGED_IN, false)
        }

        internal fun setRemainLoggedIn(remainLoggedIn: Boolean) {
            encryptionSharedPref.putBoolean(SETTING_KEY_REMAIN_LOGGED_IN, remainLoggedIn)
        }

        fun getRefreshToken(): String {
            return encryptionSharedPref.getString(SETTING_KEY_REFRESH_TOKEN, "")
        }

        fun setRefreshToken(refreshToken: String) {
            encryptionSharedPref.putString(SETTING_KEY_REFRESH_TOKEN, refreshToken)
        }

        fun getObrariaToken(): String {
            // Stored under a key constant not named after this method. Changing that key string
            // would make values saved earlier unreadable.
            return encryptionSharedPref.getString(SETTING_KEY_LAOLA1_TOKEN, "")
        }

        internal fun setObrariaToken(l1Token: String) {
            encryptionSharedPref.putString(SETTING_KEY_LAOLA1_TOKEN, l1Token)
        }

        fun getTenantId(): String {
            return encryptionSharedPref.getString(SETTING_KEY_TENANT_ID, "")
        }

        internal fun setTenantId(newValue: String) {
            encryptionSharedPref.putString(SETTING_KEY_TENANT_ID, newValue)
        }

        fun getTrackingToken(): String {
            return encryptionSharedPref.getString(SETTING_KEY_TRACKING_TOKEN, "")
        }

        fun setTrackingToken(trackingToken: String) {
            encryptionSharedPref.putString(SETTING_KEY_TRACKING_TOKEN, trackingToken)
        }

        fun getUsername(): String {
            return encryptionSharedPref.getString(SETTING_USERNAME_KEY, "")
        }

        internal fun setUsername(username: String) {
            encryptionSharedPref.putString(SETTING_USERNAME_KEY, username)
        }

        fun isEntitled(): Boolean {
            return encryptionSharedPref.getBoolean(SETTING_IS_ENTITLED_KEY, false)
        }

        fun setEntitled(isEntitled: Boolean) {
            encryptionSharedPref.putBoolean(SETTING_IS_ENTITLED_KEY, isEntitled)
        }

        fun isUserLoggedIn(): Boolean {
            // Reads the stored flag alone; it is not derived from whether any token is present.
            return encryptionSharedPref.getBoolean(SETTING_KEY_IS_LOGGED_IN, false)
        }

        internal fun setUserLoggedIn(isUserLoggedIn: Boolean) {
            encryptionSharedPref.putBoolean(SETTING_KEY_IS_LOGGED_IN, isUserLoggedIn)
        }

    }
}
