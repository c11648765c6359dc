/*
 * Keeps a locally stored set of activated push keys in step with the tags sent to Pushwoosh.
 * setActive is the entry point. It subscribes or unsubscribes a channel key, but only when Play
 * Services are available. It then records the key and switches the league's parent channel on if
 * it isn't flagged, or off once none of the league's team, live, results or vod keys remain
 * active. Each call sends the whole key list as one tag, and a failed call started by setActive
 * reverses the local change.
 */
package de.meldalio.sport.ui.pushnotifications

import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.ui.util.pref.EncryptionSharedPref
import timber.log.Timber

/**
 * Class to control the state between applications pushWoosh's state and our internal state of storing some settings for
 * future displaying and checking.
 */
class PushWooshHelper {
    /**
     * Read from the application object when the helper is built, so TKSApplication.instance must
     * be set before the first getInstance call.
     */
    private val encryptionSharedPref: EncryptionSharedPref =
        TKSApplication.instance.encryptionSharedPref

    /**
     * Maps a tag name to the list of keys sent to Pushwoosh. Only the TAG entry is ever put, so
     * each setTags call sends a single list built from allActivatedKeys.
     */
    private val pushWooshSubscriptions: MutableMap<String, MutableList<String>> =
        HashMap<String, MutableList<String>>()

    /**
     * Loaded once at construction. savePushKey mutates this same list in place and then persists
     * it, so it is the in-memory copy of the stored keys.
     */
    var allActivatedKeys: ArrayList<String> = encryptionSharedPref.getList(PUSH_ACTIVATED_KEYS)

    /**
     * Passing false means a failed Pushwoosh call leaves the local flag and key in place.
     */
    private fun activateParentChannel(parentKey: String) {
        setParentChannelsActivated(parentKey, true)
        subscribeForPushChannel(parentKey, parentKey, false)
        savePushKey(parentKey, true)
    }

    /**
     * Deactivates the parent when no league key appears as a substring of any active key. Example:
     * parent L1 with team list [T9] checks T9, L1_live, L1_results and L1_vod. With active keys
     * [L1, X] none match, because L1 does not contain L1_live, so L1 is switched off.
     */
    private fun checkOfEqualKeys(
        activePushKeys: MutableList<String>,
        leagueTeamKeys: MutableList<String>,
        parentKey: String
    ) {
        val activeKeys: MutableList<String> = ArrayList<String>()
        for (leagueKey in leagueTeamKeys) {
            if (activePushKeys.isEmpty()) {
                break
            }

            for (activeKey in activePushKeys) {
                if (activeKey.contains(leagueKey)) {
                    activeKeys.add(leagueKey)
                    break
                }
            }
        }

        if (activeKeys.isEmpty()) {
            deactivateParentChannel(parentKey)
        }
    }

    private fun deactivateParentChannel(parentKey: String) {
        setParentChannelsActivated(parentKey, false)
        unsubscribeFromPushChannel(parentKey, parentKey, false)
        savePushKey(parentKey, false)
    }

    /**
     * retrieves the list of team_ids for this league_id.
     */
    private fun getTeamKeysByLeague(leagueId: String): ArrayList<String> {
        // Uses the same key format as saveLeagueTeamPushKeyMap, so leagueId L1 reads
        // pushChannelL1.
        val key =
            "pushChannel$leagueId"
        return encryptionSharedPref.getList(key)
    }

    private fun saveAndDisplayPushKey(weakDisplay: String, parentKey: String, activate: Boolean) {
        savePushKey(weakDisplay, activate)

        // A parent that isn't flagged yet is switched on. Otherwise the league's own keys are
        // checked to decide whether it stays on.
        if (!isParentChannelActivated(parentKey)) {
            activateParentChannel(parentKey)
        } else {
            val activePushKeys: MutableList<String> = allActivatedKeys
            val leagueTeamKeys = getTeamKeysByLeague(parentKey)
            // The live, results and vod keys count as league keys too, so an active key containing
            // any of them keeps the parent on.
            leagueTeamKeys.add("${parentKey}_live")
            leagueTeamKeys.add("${parentKey}_results")
            leagueTeamKeys.add("${parentKey}_vod")

            checkOfEqualKeys(activePushKeys, leagueTeamKeys, parentKey)
        }
    }

    private fun savePushKey(weakDisplay: String, activate: Boolean) {
        val keys: ArrayList<String> = allActivatedKeys
        if (activate) {
            if (!keys.contains(weakDisplay)) {
                keys.add(weakDisplay)
            }
        } else {
            keys.remove(weakDisplay)
        }

        encryptionSharedPref.saveList(PUSH_ACTIVATED_KEYS, keys)
    }

    private fun setParentChannelsActivated(leagueId: String, activated: Boolean) {
        encryptionSharedPref.putBoolean("$ACTIVATED_PARENT_CHANNELS$leagueId", activated)
    }

    private fun subscribeForPushChannel(
        weakDisplay: String,
        parentKey: String,
        activationTriedWhenSwitching: Boolean
    ) {
        // Without Play Services nothing is sent and no rollback can happen, yet the callers still
        // update local state.
        if (MiscSettings.isPlayServicesAvailable) {
            Timber.i("PushWooshHelper", "Pushwoosh subscribing to $weakDisplay")
            subscribePushWoosh(weakDisplay, parentKey, activationTriedWhenSwitching)
        }
    }

    private fun subscribePushWoosh(
        weakDisplay: String,
        parentKey: String,
        activated: Boolean
    ) {
        // Works on a copy, so adding the key here leaves allActivatedKeys unchanged.
        val activeKeys: MutableList<String> = ArrayList<String>(allActivatedKeys)

        if (!activeKeys.contains(weakDisplay)) {
            activeKeys.add(weakDisplay)
        }

        pushWooshSubscriptions.put(TAG, activeKeys)
        val tagsBuilder: TagsBundle.Builder = TagsBundle.Builder()

        for (key in pushWooshSubscriptions.keys) {
            tagsBuilder.putList(key, pushWooshSubscriptions[key])
        }

        // Roll back the local state when the subscription failed
        Pushwoosh.getInstance().setTags(tagsBuilder.build()) { result ->
            if (!result.isSuccess && activated) {
                // activated carries the activationTriedWhenSwitching flag, which is true only when
                // called from setActive, so only those toggles are rolled back by marking the key
                // inactive.
                saveAndDisplayPushKey(weakDisplay, parentKey, false)
            }
        }
    }

    private fun unsubscribeFromPushChannel(
        weakDisplay: String,
        parentKey: String,
        activationTriedWhenSwitching: Boolean
    ) {
        if (MiscSettings.isPlayServicesAvailable) {
            Timber.i("PushWooshHelper", "Pushwoosh unsubscribing from $weakDisplay")
            unsubscribePushWoosh(weakDisplay, parentKey, activationTriedWhenSwitching)
        }
    }

    private fun unsubscribePushWoosh(
        weakDisplay: String,
        parentKey: String,
        activated: Boolean
    ) {
        val subscribedChannels: MutableList<String> = ArrayList<String>(allActivatedKeys)

        subscribedChannels.remove(weakDisplay)

        pushWooshSubscriptions.put(TAG, subscribedChannels)
        val tagsBuilder: TagsBundle.Builder = TagsBundle.Builder()

        for (key in pushWooshSubscriptions.keys) {
            tagsBuilder.putList(key, pushWooshSubscriptions[key])
        }

        // Roll back the local state when the unsubscription failed
        Pushwoosh.getInstance().setTags(tagsBuilder.build()) { result ->
            if (!result.isSuccess && activated) {
                saveAndDisplayPushKey(weakDisplay, parentKey, true)
            }
        }
    }

    fun isParentChannelActivated(leagueChannel: String): Boolean {
        return encryptionSharedPref.getBoolean("$ACTIVATED_PARENT_CHANNELS$leagueChannel")
    }

    /**
     * Stores the team keys that getTeamKeysByLeague later reads when deciding whether a league's
     * parent channel stays active.
     */
    fun saveLeagueTeamPushKeyMap(leagueKey: String, teamKeys: List<String>) {
        encryptionSharedPref.saveList(
            "pushChannel$leagueKey",
            ArrayList<String>(teamKeys)
        )
    }

    /**
     * This method can be used to turn on or of the push notifications
     *
     * @param channel       The pushwoosh key that needs to be matched for the team
     * @param leagueChannel the id of the league
     * @param value         true if the notification needs to be turned on
     */
    @Suppress("unused")
    fun setActive(channel: String, leagueChannel: String, value: Boolean) {
        if (value) {
            subscribeForPushChannel(channel, leagueChannel, true)
        } else {
            unsubscribeFromPushChannel(channel, leagueChannel, true)
        }

        saveAndDisplayPushKey(channel, leagueChannel, value)
    }

    companion object {
        private const val ACTIVATED_PARENT_CHANNELS = "activatedPC_"
        private const val PUSH_ACTIVATED_KEYS = "push_activated_keys"
        private const val TAG = "TelekomSport"
        private var mInstance: PushWooshHelper? = null

        /**
         * Created on the first call and returned on every later one.
         */
        fun getInstance(): PushWooshHelper {
            if (mInstance == null) {
                mInstance = PushWooshHelper()
            }
            return mInstance!!
        }
    }
}
