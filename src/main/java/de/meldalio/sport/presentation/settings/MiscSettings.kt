/*
 * Exposes app-wide settings as static properties that read and write an EncryptionSharedPref taken
 * from the application instance. Each property maps to a string key declared in this companion.
 * Every access goes straight to that storage, and no copy is cached here. Favorites are stored as
 * nine parallel string lists, one per FavoriteItem field, and the getter zips them back together
 * by index.
 */
package de.meldalio.sport.presentation.settings

import androidx.compose.runtime.internal.StabilityInferred

import de.meldalio.sport.TKSApplication
import de.meldalio.sport.data.entities.personalization.FavoriteItem
import de.meldalio.sport.ui.util.pref.EncryptionSharedPref

import java.util.ArrayList

@StabilityInferred(parameters = 1)
class MiscSettings {
    companion object {

        /**
         * This is resolved once, when the companion is first accessed. TKSApplication.instance
         * must therefore already be set before any setting here is read or written.
         */
        private val encryptionSharedPref: EncryptionSharedPref =
            TKSApplication.instance.encryptionSharedPref

        private const val SESSION_ID = "session_id"
        private const val SHOW_TEST_HOME_PAGE = "show_test_home_page"
        private const val SHOW_FAVORITE_SYNC_ERROR_TEST = "favorite_sync_error_test"
        private const val SHOW_FAVORITE_REMOVE_ERROR_TEST = "favorite_remove_error_test"
        private const val SHOW_FAVORITE_SAVE_ERROR_TEST = "favorite_save_error_test"

        var sessionId: String
            get() = encryptionSharedPref.getString(SESSION_ID, "")
            set(value) = encryptionSharedPref.putString(SESSION_ID, value)

        /**
         * Like most boolean flags below, results are read with true as the second argument. The
         * two consent flags pass false instead.
         */
        var showResults: Boolean
            get() = encryptionSharedPref.getBoolean(SHOW_RESULTS, true)
            set(value) = encryptionSharedPref.putBoolean(SHOW_RESULTS, value)

        var showTestStartPage: Boolean
            get() = false
            set(value) = encryptionSharedPref.putBoolean(SHOW_TEST_HOME_PAGE, value)

        var favoriteSyncError: Boolean
            get() = false
            set(value) = encryptionSharedPref.putBoolean(SHOW_FAVORITE_SYNC_ERROR_TEST, value)

        var favoriteRemoveError: Boolean
            get() = false
            set(value) = encryptionSharedPref.putBoolean(SHOW_FAVORITE_REMOVE_ERROR_TEST, value)

        var favoriteSaveError: Boolean
            get() = false
            set(value) = encryptionSharedPref.putBoolean(SHOW_FAVORITE_SAVE_ERROR_TEST, value)

        var competitionName: String
            get() = encryptionSharedPref.getString(COMPETITION_NAME)
            set(value) = encryptionSharedPref.putString(COMPETITION_NAME, value)

        /**
         * Reads and writes the whole identifier list at once under INFO_OVERLAY_IDENTIFIER.
         */
        var infoOverlayIdentifiers: List<String>
            get() = encryptionSharedPref.getList(
                INFO_OVERLAY_IDENTIFIER
            )
            set(value) = encryptionSharedPref.saveList(
                INFO_OVERLAY_IDENTIFIER,
                value as ArrayList<String>
            )

        /**
         * Appends by reading the stored list, adding the value and writing the whole list back. No
         * check is made for duplicates, so adding the same identifier twice stores it twice.
         */
        fun addInfoOverlayIdentifiers(value: String) {
            val actualIdentifiers = infoOverlayIdentifiers as MutableList<String>
            actualIdentifiers.add(value)
            infoOverlayIdentifiers = actualIdentifiers
        }

        /**
         * The setter writes one more than it is given. So foregroundCount = foregroundCount turns
         * a stored 4 into 5, and assigning 0 stores 1.
         */
        var foregroundCount: Int
            get() = encryptionSharedPref.getInt(FOREGROUND_COUNT)
            set(value) = encryptionSharedPref.putInt(FOREGROUND_COUNT, value + 1)

        var firstAppStart: Boolean
            get() = encryptionSharedPref.getBoolean(FIRST_APP_START, true)
            set(value) = encryptionSharedPref.putBoolean(FIRST_APP_START, value)

        var firstPersonalFavoriteStart: Boolean
            get() = encryptionSharedPref.getBoolean(FIRST_PERSONAL_FAVORITE_START, true)
            set(value) = encryptionSharedPref.putBoolean(FIRST_PERSONAL_FAVORITE_START, value)

        var isPlayServicesAvailable: Boolean
            get() = encryptionSharedPref.getBoolean(PLAY_SERVICES_AVAILABLE, true)
            set(value) = encryptionSharedPref.putBoolean(PLAY_SERVICES_AVAILABLE, value)

        var emetriqConsent: Boolean
            get() = encryptionSharedPref.getBoolean(EMETRIQ_CONSENT, false)
            set(value) = encryptionSharedPref.putBoolean(EMETRIQ_CONSENT, value)

        var aditionConsent: Boolean
            get() = encryptionSharedPref.getBoolean(ADITION_CONSENT, false)
            set(value) = encryptionSharedPref.putBoolean(ADITION_CONSENT, value)

        var allowFHDInMobileNetwork: Boolean
            get() = encryptionSharedPref.getBoolean(ALLOW_FHD_IN_MOBILE_NETWORK, true)
            set(value) = encryptionSharedPref.putBoolean(ALLOW_FHD_IN_MOBILE_NETWORK, value)

        /**
         * Favorites live in nine parallel lists that share one index: entry i of every list
         * belongs to the i-th FavoriteItem.
         */
        var personalFavorite: List<FavoriteItem>
            get() {
                val ids: ArrayList<String> = encryptionSharedPref.getList(
                    FAVORITE_IDS
                )
                val pageIds: ArrayList<String> = encryptionSharedPref.getList(
                    FAVORITE_PAGE_IDS
                )
                val names: ArrayList<String> = encryptionSharedPref.getList(
                    FAVORITE_NAMES
                )
                val fullNames: ArrayList<String> = encryptionSharedPref.getList(
                    FAVORITE_FULL_NAMES
                )
                val logoPaths = encryptionSharedPref.getList(
                    FAVORITE_LOGO_PATHS
                )
                val logoPathsDark = encryptionSharedPref.getList(
                    FAVORITE_LOGO_PATHS_DARK
                )
                val targetUrl = encryptionSharedPref.getList(
                    FAVORITE_TARGET_URLS
                )
                val trackingIdentifier = encryptionSharedPref.getList(
                    FAVORITE_TRACKING_IDENTIFIER
                )
                val isCompetition = encryptionSharedPref.getList(
                    FAVORITE_IS_COMPETITION
                )

                // Items are built only when all nine lists are non-empty. If any single list is
                // empty, the result is an empty list, even when the others hold data.
                val actualItems = mutableListOf<FavoriteItem>()
                if (ids.isNotEmpty() && pageIds.isNotEmpty() && names.isNotEmpty() &&
                    fullNames.isNotEmpty() && logoPaths.isNotEmpty() && logoPathsDark.isNotEmpty() &&
                    targetUrl.isNotEmpty() && trackingIdentifier.isNotEmpty() && isCompetition.isNotEmpty()
                ) {
                    // ids drives the loop, so every other list needs at least as many entries as
                    // ids. Ids and page ids are parsed with toInt. isCompetition is parsed with
                    // toBoolean, where only "true" (ignoring case) gives true.
                    for ((index, value) in ids.withIndex()) {
                        actualItems.add(
                            FavoriteItem(
                                favoriteId = value.toInt(),
                                favoritePageId = pageIds[index].toInt(),
                                favoriteName = names[index],
                                favoriteFullName = fullNames[index],
                                favoriteLogoPath = logoPaths[index],
                                favoriteLogoPathDark = logoPathsDark[index],
                                favoriteTargetUrl = targetUrl[index],
                                favoriteTrackingIdentifier = trackingIdentifier[index],
                                favoriteIsCompetition = isCompetition[index].toBoolean()
                            )
                        )
                    }
                }
                return actualItems
            }
            set(value) {
                // At most three favorites are kept. slice(0..2) takes indices 0, 1 and 2, so a
                // list of five stores only its first three.
                val filteredList = if (value.size > 3) value.slice(0..2) else value
                // Every field is mapped from the same filteredList in the same order, which keeps
                // the nine lists index-aligned for the getter. Numbers and the flag are stored in
                // string form, for example 42 as "42" and true as "true".
                val mappedIds = ArrayList(filteredList.map { it.favoriteId.toString() })
                val mappedPageIds = ArrayList(filteredList.map { it.favoritePageId.toString() })
                val mappedNames = ArrayList(filteredList.map { it.favoriteName })
                val mappedFullNames = ArrayList(filteredList.map { it.favoriteFullName })
                val mappedLogoPaths = ArrayList(filteredList.map { it.favoriteLogoPath })
                val mappedLogoPathsDark = ArrayList(filteredList.map { it.favoriteLogoPathDark })
                val mappedTargetUrls = ArrayList(filteredList.map { it.favoriteTargetUrl })
                val mappedTrackingIdentifiers = ArrayList(filteredList.map { it.favoriteTrackingIdentifier })
                val mappedIsCompetition = ArrayList(filteredList.map { it.favoriteIsCompetition.toString() })
                // Each list is saved separately, and the getter pairs them purely by position. All
                // nine must be written for the stored favorites to line up.
                encryptionSharedPref.saveList(
                    FAVORITE_IDS,
                    mappedIds
                )
                encryptionSharedPref.saveList(
                    FAVORITE_PAGE_IDS,
                    mappedPageIds
                )
                encryptionSharedPref.saveList(
                    FAVORITE_NAMES,
                    mappedNames
                )
                encryptionSharedPref.saveList(
                    FAVORITE_FULL_NAMES,
                    mappedFullNames
                )
                encryptionSharedPref.saveList(
                    FAVORITE_LOGO_PATHS,
                    mappedLogoPaths
                )
                encryptionSharedPref.saveList(
                    FAVORITE_LOGO_PATHS_DARK,
                    mappedLogoPathsDark
                )
                encryptionSharedPref.saveList(
                    FAVORITE_TARGET_URLS,
                    mappedTargetUrls
                )
                encryptionSharedPref.saveList(
                    FAVORITE_TRACKING_IDENTIFIER,
                    mappedTrackingIdentifiers
                )
                encryptionSharedPref.saveList(
                    FAVORITE_IS_COMPETITION,
                    mappedIsCompetition
                )
            }

        /**
         * Storage keys for the properties above. Changing a string here leaves data saved under
         * the old key unreachable through these properties.
         */
        private const val COMPETITION_NAME = "competition_name"
        private const val INFO_OVERLAY_IDENTIFIER = "info_overlay_identifier"
        private const val FOREGROUND_COUNT = "foreground_count"
        private const val FIRST_APP_START = "first_app_start"
        private const val FIRST_PERSONAL_FAVORITE_START = "first_personal_favorite_start"
        private const val PLAY_SERVICES_AVAILABLE = "p_s_a"
        private const val EMETRIQ_CONSENT = "emetriq_consent"
        private const val ADITION_CONSENT = "adition_consent"
        private const val ALLOW_FHD_IN_MOBILE_NETWORK = "allow_fhd_in_mobile_network"
        private const val SHOW_RESULTS = "show_results"
        private const val FAVORITE_IDS = "favorite_ids"
        private const val FAVORITE_PAGE_IDS = "favorite_page_ids"
        private const val FAVORITE_LOGO_PATHS = "favorite_logo_paths"
        private const val FAVORITE_LOGO_PATHS_DARK = "favorite_logo_paths_dark"
        private const val FAVORITE_NAMES = "favorite_names"
        private const val FAVORITE_FULL_NAMES = "favorite_full_names"
        private const val FAVORITE_TARGET_URLS = "favorite_target_url"
        private const val FAVORITE_TRACKING_IDENTIFIER = "favorite_tracking_identifier"
        private const val FAVORITE_IS_COMPETITION = "favorite_is_competition"
    }
}
