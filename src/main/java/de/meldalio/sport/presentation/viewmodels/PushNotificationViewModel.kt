/*
 * Drives a push notification settings screen with three levels: an overview of leagues, a league
 * page of teams and a team page of switches. Each level sits in its own MutableStateFlow, and null
 * means that level is not shown. Loading runs from the titles use case to the page use case,
 * through PushNotificationMapper, into updatePages, which stores the list by type and then
 * publishes a PushNotificationPageChanged action for the toolbar. Back, channel-click and
 * switch-toggle actions collected from ActionFlows are routed to closing a level, opening a deeper
 * one or refreshing subscription icons. On tablet, loading the overview also opens its first
 * channel and records the active league.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import de.meldalio.sport.data.entities.PushNotificationChannelDetails
import de.meldalio.sport.data.entities.PushNotificationItem
import de.meldalio.sport.data.entities.PushNotificationViewType
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.domain.action.ActionFlows
import de.meldalio.sport.domain.action.IPushNotificationIAction
import de.meldalio.sport.domain.action.PushNotificationChannelClicked
import de.meldalio.sport.domain.action.PushNotificationPageChanged
import de.meldalio.sport.domain.action.PushNotificationSwitchToggled
import de.meldalio.sport.domain.action.ToolbarBackClicked
import de.meldalio.sport.domain.mapper.temp.PushNotificationMapper
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.push.IGetPushNotificationPageTitlesUseCase
import de.meldalio.sport.domain.usecase.push.IGetPushNotificationPageUseCase
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.setSchedulers
import de.meldalio.sport.ui.pushnotifications.PushWooshHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class PushNotificationViewModel(
    actionFlow: ActionFlows,
    actionUseCase: IPerformActionUseCase,
    val isTablet: Boolean,
    private val cmsEndpoints: ConfigCmsEndpoints,
    private val rxSchedulers: RxSchedulers,
    private val pageUseCase: IGetPushNotificationPageUseCase,
    private val titlesUseCase: IGetPushNotificationPageTitlesUseCase
) : TKSBaseToolbarViewModel(actionUseCase) {

    /**
     * Set from outside; while true, the first switch toggle reveals the onboarding finish button.
     */
    var isOnboarding = false
    /**
     * A null value means the team page is closed; back closes the team page before the league
     * page.
     */
    val teamPage = MutableStateFlow<List<PushNotificationItem<*>>?>(null)
    val leaguePage = MutableStateFlow<List<PushNotificationItem<*>>?>(null)
    val overviewPage = MutableStateFlow<List<PushNotificationItem<*>>?>(null)
    private val overviewChannelId = "overview"
    /**
     * Holds the channelId of the league highlighted on tablet; it stays an empty string until a
     * league from the overview is clicked.
     */
    val activeTabletLeaguePage = MutableStateFlow("")
    val showOnboardingFinishButton = MutableStateFlow(false)

    init {
        // The initial titles load and the action collection start only while the state is still
        // IDLE, and the state is moved to INIT first.
        if (viewModelState.value == ViewModelState.IDLE) {
            viewModelState.value = ViewModelState.INIT
            loadPushNotificationTitles(PushNotificationPageType.OVERVIEW, overviewChannelId)
            viewModelScope.launch {
                // Collection lasts as long as viewModelScope; IPushNotificationIAction subtypes
                // other than the two matched here are ignored.
                actionFlow.actionPerformed.collect {
                    when {
                        it is ToolbarBackClicked -> onClosePage()
                        it is IPushNotificationIAction -> {
                            when (it) {
                                is PushNotificationChannelClicked -> onPushNotificationClicked(it)
                                is PushNotificationSwitchToggled -> updateChannelIcon(it)
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Used by the tablet auto-open; items whose details are not PushNotificationChannelDetails do
     * nothing.
     */
    private fun onPushNotificationClicked(item: PushNotificationItem<*>) {
        val data = item.details as? PushNotificationChannelDetails
        data?.let {
            onPushNotificationClicked(
                it.channelId,
                it.parentChannelId,
                it.logo,
                item.title,
                it.switches
            )
        }
    }


    private fun onPushNotificationClicked(clicked: PushNotificationChannelClicked) {
        onPushNotificationClicked(
            clicked.channelId,
            clicked.parentChannelId,
            clicked.channelLogo,
            clicked.channelTitle,
            clicked.switches
        )
    }

    /**
     * If a league page is shown and the click came from inside a league (parent is not
     * "overview"), the team page is built at once from the click's switches, with no load;
     * otherwise the channel is treated as a league and its titles and page are fetched. Example: a
     * click with parentId "overview" always starts a league load, even when a league page is
     * already shown.
     */
    private fun onPushNotificationClicked(
        channelId: String, // The given channel ID
        parentId: String, // The parent channel ID
        channelLogo: String, // Channel logo
        channelTitle: String, // Title of the clicked label
        switches: List<Pair<String, String>> // Switches of the channel
    ) {
        // The highlight changes only if the clicked channel is present in the current overview
        // list.
        if (isTablet && parentId == overviewChannelId) {
            // On tablet, mark the clicked league as the active page.
            overviewPage.value?.firstOrNull {
                (it.details as? PushNotificationChannelDetails)?.channelId == channelId
            }?.let {
                val leagueItem = it.details as? PushNotificationChannelDetails
                leagueItem?.let { activeTabletLeaguePage.value = leagueItem.channelId }
            }
        }

        // Continue in 'normal' flow.
        if (leaguePage.value != null && parentId != overviewChannelId) {
            // Create the page, map to a list and update our state.
            val page = PushNotificationMapper(
                actionUseCase = actionUseCase,
                pushWooshHelper = PushWooshHelper.getInstance()
            ).createTeamPage(channelId, parentId, channelTitle, channelLogo, switches)
            updatePages(PushNotificationPageType.TEAM, page)
        } else {
            // Locate the channel related to the given channel id, to fetch (sub items) data / toggle states.
            loadPushNotificationTitles(
                PushNotificationPageType.LEAGUE,
                channelId,
                channelTitle
            )
        }
    }


    /**
     * Second step after the titles load; the mapped list is stored under the given type. On error
     * the failure is only logged and the page keeps its previous value.
     */
    internal fun loadPushNotificationPage(
        type: PushNotificationPageType,
        channelId: String,
        channelTitle: String,
        titles: Map<String, String>
    ) {
        viewModelScope.launch {
            pageUseCase(channelId)
                .setSchedulers(rxSchedulers)
                .subscribe({
                    updatePages(
                        type,
                        PushNotificationMapper(
                            channelTitle,
                            channelId,
                            cmsEndpoints,
                            titles,
                            actionUseCase,
                            PushWooshHelper.getInstance()
                        ).map(it)
                    )
                }, { Timber.e("Failed to load push page > $it") })
        }
    }

    /**
     * Save the team push keys of a league page.
     */
    private fun savePushKeys(list: List<PushNotificationItem<*>>) {
        // Only channel entries count; an empty result becomes null, so nothing is saved.
        val channels = list.filter { it.details is PushNotificationChannelDetails }
            .takeIf { it.isNotEmpty() }

        var leagueChannelId = ""
        var teamChannels = listOf<String>()
        channels?.let {
            // The league id is taken from the first channel's parentChannelId, and every channel's
            // id is listed as a team. Example: teams A and B under league L save L mapped to A and
            // B.
            leagueChannelId =
                (channels.first().details as PushNotificationChannelDetails).parentChannelId
            teamChannels =
                channels.map { (it.details as PushNotificationChannelDetails).channelId }
        }

        // With no channels or a blank parent id, the helper is not called.
        if (leagueChannelId.isNotBlank()) {
            PushWooshHelper.getInstance().saveLeagueTeamPushKeyMap(leagueChannelId, teamChannels)
        }
    }

    /**
     * The title comes from the first item of the deepest open page, with the team page taking
     * precedence over the league page. When both are null the title is empty and no action is
     * sent.
     */
    private fun toggleToolbarFlavor() {
        val title = if (teamPage.value != null) {
            teamPage.value?.firstOrNull()?.title ?: ""
        } else {
            leaguePage.value?.firstOrNull()?.title ?: ""
        }
        if (title.isNotBlank()) {
            val type = when {
                teamPage.value != null -> PushNotificationPageType.TEAM
                leaguePage.value != null -> PushNotificationPageType.LEAGUE
                else -> PushNotificationPageType.OVERVIEW
            }
            actionUseCase.invoke(PushNotificationPageChanged(title = title, pageType = type))
        }
    }

    // Update the displayed push icons.
    internal fun updateChannelIcon(toggled: PushNotificationSwitchToggled) {
        // Once shown, the finish button stays visible.
        if (isOnboarding && !showOnboardingFinishButton.value) {
            showOnboardingFinishButton.value = true
        }

        // Update the toggled league on the overview page.
        overviewPage.value?.firstOrNull {
            // The icon state is re-read from PushWooshHelper through the mapper instead of being
            // flipped. hasSubscription is changed in place, so the page list itself is not
            // reassigned.
            it.details is PushNotificationChannelDetails &&
                (it.details as PushNotificationChannelDetails).channelId == toggled.leagueChannelId
        }?.let { item ->
            (item.details as PushNotificationChannelDetails).hasSubscription.value =
                PushNotificationMapper(
                    actionUseCase = actionUseCase,
                    pushWooshHelper = PushWooshHelper.getInstance()
                ).checkChannelSubscription(toggled.leagueChannelId).value
        }

        // Update the toggled team on the league page.
        leaguePage.value?.firstOrNull {
            it.details is PushNotificationChannelDetails &&
                (it.details as PushNotificationChannelDetails).channelId == toggled.teamChannelId
        }?.let { item ->
            (item.details as PushNotificationChannelDetails).hasSubscription.value =
                PushNotificationMapper(
                    actionUseCase = actionUseCase,
                    pushWooshHelper = PushWooshHelper.getInstance()
                ).checkChannelSubscription(toggled.teamChannelId).value
        }
    }

    /**
     * With a list, it stores the list by type. Without one, it closes the deepest level: with both
     * team and league open, the first call clears the team page and the second clears the league
     * page. The overview is never cleared here. The toolbar is updated in every case.
     */
    internal fun updatePages(
        type: PushNotificationPageType? = null,
        list: List<PushNotificationItem<*>>? = null
    ) {
        if (list != null) {
            when (type) {
                PushNotificationPageType.TEAM -> teamPage.value = list
                PushNotificationPageType.OVERVIEW -> {
                    // On tablet, the first channel is passed through the click handler, which can
                    // set the active league and start loading its league page.
                    overviewPage.value = list

                    /**
                     * In case we are on tablet, we also want to load the first league details
                     * in a separate fragment. Trigger that fragment and open the first league tab.
                     */
                    if (isTablet) {
                        // Open the first channel item of the list.
                        list.firstOrNull { it.viewType == PushNotificationViewType.CHANNEL }
                            ?.let { firstChannel ->
                                onPushNotificationClicked(firstChannel)
                            }
                    }
                }
                PushNotificationPageType.LEAGUE -> {
                    // Team keys are saved before the league page is published.
                    savePushKeys(list) // Make sure we try to save push keys whenever we update a league page.
                    leaguePage.value = list
                }
                else -> Unit
            }
        } else {
            if (teamPage.value != null) {
                teamPage.value = null
            } else {
                leaguePage.value = null
            }
        }

        toggleToolbarFlavor()
    }

    /**
     * First loading step; the titles map is handed to the page load. On failure it only logs, and
     * no page load follows.
     */
    fun loadPushNotificationTitles(
        type: PushNotificationPageType, channelId: String, channelTitle: String = ""
    ) {
        viewModelScope.launch {
            titlesUseCase(channelId)
                .setSchedulers(rxSchedulers)
                .subscribe({ loadPushNotificationPage(type, channelId, channelTitle, it.data) },
                    { Timber.e("Failed to load push titles") })
        }
    }

    /**
     * Closes one level per call, as described for updatePages.
     */
    fun onClosePage() {
        updatePages()
    }


    /**
     * && binds tighter than ||. Example: a tablet with a league page open and no team page returns
     * true, while a phone returns true only when neither page is open.
     */
    fun shouldCloseOnBackPressed() = teamPage.value == null && isTablet ||
            teamPage.value == null && leaguePage.value == null
}
