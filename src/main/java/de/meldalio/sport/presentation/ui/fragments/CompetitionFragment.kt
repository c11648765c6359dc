/*
 * Shows a competition's tabs as child fragments in one container and switches between them by
 * showing or adding the chosen tab and hiding all others. Tabs arrive from the view model's tab
 * list, whose first item opens whenever a non-empty list is emitted. On team pages a single Events
 * tab opens straight from onAttach instead. Toolbar tab clicks from the action flow take the same
 * onTabClicked path. Each child is tagged with its localized tab title, and viewModel.activeTab
 * keeps that tag so that keyboard focus and pending keyboard requests can reach the visible child
 * later.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.meldalio.sport.R
import de.meldalio.sport.backend.cms.model.types.TargetType
import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.data.entities.LogoToolbarDetails
import de.meldalio.sport.data.entities.MainPageToolbarItem
import de.meldalio.sport.data.entities.TitleToolbarDetails
import de.meldalio.sport.databinding.FragmentCompetitionBinding
import de.meldalio.sport.domain.action.ToolbarTabClicked
import de.meldalio.sport.getFragmentFactory
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.removePreEventPageFragment
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseToolbarFragment
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.viewmodels.CompetitionViewModel
import de.meldalio.sport.ui.views.CompetitionTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * fragment to be displayed for a competition, showing its tabs
 */
class CompetitionFragment : TKSBaseToolbarFragment<CompetitionViewModel, FragmentCompetitionBinding>() {
    private var targetType: String? = null
    /**
     * Overwritten in onAttach, with an empty string when the toolbar title argument is absent, and
     * copied into MiscSettings each time this fragment becomes visible again.
     */
    private var competitionName = "Alle Wettbewerbe"

    /**
     * The request is consumed through getAndDeletePendingKeyboardRequest only when the active
     * child is a PageFragment with arguments. Because of the safe-call chain, the call is skipped
     * otherwise and the request stays pending.
     */
    private fun checkPendingKeyboardRequest() {
        val pendingRequestFocus = viewModel.pendingKeyboardRequest.value
        if (pendingRequestFocus) {
            //get active tab
            val activeTab = viewModel.activeTab
            if (!activeTab.isNullOrBlank()) {
                //get the fragment
                val activeChildFragment = childFragmentManager.findFragmentByTag(activeTab)
                if (activeChildFragment != null) {
                    val pageFragment = activeChildFragment as? PageFragment
                    //get and delete the pending keyboard request
                    pageFragment?.arguments?.putBoolean("extra_request_page_focus", viewModel.getAndDeletePendingKeyboardRequest())
                }
            }
        }

    }

    /**
     * Builds a child from the fragment factory according to the tab type. It returns null while no
     * context is attached, and onTabClicked then adds nothing.
     */
    private fun createFragment(tabItem: CompetitionTab.Item): Fragment? {
        val title = getString(tabItem.title)
        val newTab: TKSBaseFragment<*, *>? = when (tabItem.type) {
            CompetitionTab.CompetitionTabType.EVENTS,
            CompetitionTab.CompetitionTabType.PLAY_OFFS, CompetitionTab.CompetitionTabType.STANDINGS -> context?.let { context ->
                context.getFragmentFactory().instantiatePageFragment(
                    title,
                    tabItem.target,
                    (if (isTeamPage()) TargetType.TEAM.value else tabItem.targetType.value)!!
                )
            }

            CompetitionTab.CompetitionTabType.SCHEDULE -> context?.let { context ->
                context.getFragmentFactory().instantiateScheduleFragment(
                    tabItem.target,
                    title
                )
            }
        }
        return newTab
    }

    /**
     * A missing target type argument is looked up as an empty string.
     */
    private fun isTeamPage() = TargetType.getTargetTypeFromString(arguments?.getString("extra_target_type") ?: "") == TargetType.TEAM


    override fun getFragmentViewBinding(): FragmentCompetitionBinding {
        return FragmentCompetitionBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<CompetitionViewModel> {
        return CompetitionViewModel::class.java
    }


    internal fun onTabClicked(tabItem: CompetitionTab.Item) {
        context?.getMainActivity()?.removePreEventPageFragment()
        // The localized title serves as both the tag and the active-tab key, so items with the
        // same title resource share one child fragment.
        val tag = getString(tabItem.title)
        viewModel.activeTab = tag

        childFragmentManager.beginTransaction().run {

            val tabFragment = childFragmentManager.findFragmentByTag(tag)
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            // An existing child with this tag is shown within the same transaction. A new child is
            // created and added only when no fragment has the tag.
            if (tabFragment == null || show(tabFragment) == null) {
                createFragment(tabItem)?.let { newTab ->
                    add(R.id.fragmentContainer, newTab, tag)
                }
            }
            commit()
        }

        //hide already visible tabs
        val tabs = childFragmentManager.fragments
        // Each child whose tag differs is hidden in its own transaction, so only the chosen tab
        // stays visible.
        tabs.forEach { tab ->
            val fTag = tab.tag
            if (fTag != tag) {
                childFragmentManager.beginTransaction().run {
                    hide(tab)
                    commit()
                }
            }
        }


    }

    /**
     * Removes every child before detaching. commitAllowingStateLoss keeps this from throwing when
     * state has already been saved.
     */
    override fun onDetach() {
        childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction().run {
                remove(it)
                commitAllowingStateLoss()
            }
        }
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { args ->
            targetType = args.getString("extra_target_type") ?: ""
            competitionName = args.getString("extra_toolbar_title") ?: ""

            // Team pages skip loadTabs entirely, so the tab flow stays empty and only the Events
            // tab is shown. Other pages load tabs from the target, defaulting to "/page/1".
            if (isTeamPage()) {
                // add single tab as Events tab for Teams pages
                val tabItem = CompetitionTab.Item.Events
                tabItem.target = args.getString("extra_target") ?: ""
                onTabClicked(tabItem)
            } else viewModel.loadTabs(args.getString("extra_target") ?: "/page/1")

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again, it hands over any pending keyboard request and
        // publishes its competition name.
        if (!hidden) {
            checkPendingKeyboardRequest()
            MiscSettings.competitionName = competitionName
        }
    }

    override fun onResume() {
        // Refreshing waits until tabs are loaded. refreshActiveFragment then calls onRefresh only
        // on visible children that are TKSBaseFragments.
        if (viewModel.tabs.value.isNotEmpty())
            refreshActiveFragment()
        super.onResume()
    }

    private fun refreshActiveFragment() {
        val tabs = childFragmentManager.fragments
        tabs.forEach { tab ->
            if (tab.isVisible && tab is TKSBaseFragment<*, *>) {
                tab.onRefresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors restart each time the view lifecycle re-reaches CREATED and are
            // cancelled when it falls below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    actionFlow.actionPerformed.collect { action ->
                        when (action) {
                            is ToolbarTabClicked -> {
                                onTabClicked(action.tabItem)
                            }
                        }
                    }
                }

                launch {
                    // Every non-empty emission reopens the first tab, so a reloaded tab list
                    // resets the selection to its first item.
                    viewModel.tabs.collect { tabItems ->
                        if (tabItems.isNotEmpty())
                            onTabClicked(tabItems.first())
                    }
                }
            }
        }
    }

    /**
     * A missing or blank title gives the logo toolbar with a false flag. Otherwise the title
     * toolbar's flag is the login state read once, when the toolbar is created.
     */
    override fun createToolbarFlavor(): IToolbarItem<*> {
        return with(arguments?.getString("extra_toolbar_title", "")) {
            if (this@with.isNullOrBlank())
                MainPageToolbarItem(actionUseCase, LogoToolbarDetails(MutableStateFlow(false)))
            else MainPageToolbarItem(
                toolbarDetails = TitleToolbarDetails(
                    MutableStateFlow(
                        AuthApiSettings.isUserLoggedIn()
                    ), this
                ), actionUseCase = actionUseCase
            )
        }
    }



    override val toolbarViewBinding: ComposeView get() {
        return binding.toolbarContainer
    }

    /**
     * true moves keyboard navigation into the toolbar. false hands focus to the child tagged with
     * the active tab, if that child exists and is a TKSBaseFragment.
     */
    override fun requestFocusFromKeyboardNavigation(toToolbar: Boolean) {
        if (toToolbar)
            viewModel.toolbarFocusHelper.startToolbarKeyboardNavigation()
        else {
            val activeTab = viewModel.activeTab
            if (!activeTab.isNullOrBlank()) {
                //get the fragment
                val activeChildFragment = childFragmentManager.findFragmentByTag(activeTab)
                if (activeChildFragment != null) {
                    val pageFragment = activeChildFragment as? TKSBaseFragment<*, *>
                    pageFragment?.requestFocusFromKeyboardNavigation(false)
                }
            }
        }
    }
}
