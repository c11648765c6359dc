/*
 * Shows one competition page as a toolbar plus switchable sub-pages, with tabs built from a parsed
 * navigation feed. parsingFinished fills tabItems (always Events first, then Schedule, Standings
 * and PlayOff entries found in the feed) and hands them to binding.J. Clicks from binding.J go
 * through onTabItemClick, which reuses or creates a child fragment tagged with the tab title and
 * passes it to startTransaction. That places the fragment in one of four content frames and
 * selects a MotionLayout transition from the previous and current frame. The shared
 * pageAnimationListener then brings the active frame forward and, once the transition ends, hides
 * or removes the other tabs' fragments.
 */
package de.meldalio.sport.ui.fragments.competition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout

import de.meldalio.basketball.R
import de.meldalio.remoteconfig.fragments.LaolaBaseFragment
import de.meldalio.sport.backend.cms.model.b
import de.meldalio.sport.backend.cms.model.feeds.NavigationFeedDataDef
import de.meldalio.sport.backend.cms.model.subobjects.g
import de.meldalio.sport.databinding.l
import de.meldalio.sport.mvp.views.v
import de.meldalio.sport.ui.activities.MainActivity
import de.meldalio.sport.ui.fragments.PageFragment
import de.meldalio.sport.ui.fragments.TelekomFragmentBuilder
import de.meldalio.sport.ui.fragments._base.TKSBaseFragment
import de.meldalio.sport.ui.fragments._base.TKSToolbarFragment
import de.meldalio.sport.ui.fragments.eventpage.EventPageNewFragment
import de.meldalio.sport.ui.views.FadingTextView

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

import java.util.Locale

class CompetitionFragment : TKSToolbarFragment() {

    /**
     * Assigned in onCreateView; every other method assumes the view has been created.
     */
    lateinit var binding: l

    /**
     * Looked up in onViewCreated and written by parsingFinished, so parsing results must not
     * arrive before the view exists.
     */
    private lateinit var toolbarTitle: FadingTextView
    private lateinit var toolbarContainer: ConstraintLayout

    /**
     * Read once from the arguments in onCreate and cleared after the first parsingFinished, so
     * only the first parse can preselect a tab.
     */
    private var targetType: String? = null

    /**
     * Frame codes compared by startTransaction, setSubFrameAnimation and the transition listener;
     * each maps to one content frame.
     */
    private var EVENT_SUB_FRAME_ACTIVE = 0
    private val SCHEDULE_SUB_FRAME_ACTIVE = 1
    private val STANDINGS_SUB_FRAME_ACTIVE = 2
    private val PLAY_OFF_SUB_FRAME_ACTIVE = 3

    private val tracking = g()
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * The clicked tab that is waiting for its transition to finish; pageAnimationListener reads it
     * on completion and then sets it back to null.
     */
    private var tabItem: CompetitionTab.Item? = null
    /**
     * Rebuilt from scratch on every parse; the Events item always comes first.
     */
    private var tabItems = mutableListOf<CompetitionTab.Item>()

    /**
     * lastActiveFrame holds the frame that was shown before the current click, and
     * setSubFrameAnimation needs both values to pick a transition.
     */
    private var subFrameStatus = EVENT_SUB_FRAME_ACTIVE
    private var lastActiveFrame = subFrameStatus

    /**
     * True until the first tab click, which bypasses the frame transitions and always uses the
     * event frame.
     */
    private var isFirstStart = true
    /**
     * Kept as is for the two page urls checked in parsingFinished and replaced by the feed title
     * for every other page.
     */
    private var competitionName : String = "Alle Wettbewerbe"

    /**
     * No presenter is attached to this fragment.
     */
    override fun returnPresenterImpl(): de.meldalio.sport.mvp.presenter.g? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            targetType = getString("extra_targettype")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded; the binding root is used instead.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = l.h1(inflater)
        toolbarContainer =
            binding.Q.findViewById(R.id.toolbarScrollingContainer)

        // Page ids "/1" and "/55555" get the main-level toolbar. Any other id, or no arguments at
        // all, gets the page-level toolbar.
        arguments?.apply {
            when (getString("extra_page_id")) {
                "/1", "/55555" -> initToolbar(TKSToolbarFragment.ToolbarLevel.MAIN_LEVEL, toolbarContainer)
                else -> initToolbar(TKSToolbarFragment.ToolbarLevel.PAGE_LEVEL, toolbarContainer)
            }
        } ?: run {
            initToolbar(TKSToolbarFragment.ToolbarLevel.PAGE_LEVEL, toolbarContainer)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarTitle = toolbarContainer.findViewById(R.id.toolbarTitle)

        // Before switching tabs, an EventPageNewFragment that was opened with extra_is_pre_event
        // set is removed through the activity, so it does not stay above the competition page.
        compositeDisposable.add(binding.J.clicks.subscribe(Consumer<CompetitionTab.Item> {
            val list = (context as MainActivity).supportFragmentManager.fragments
            val fragment =
                list.firstOrNull { it is EventPageNewFragment }
            if (fragment != null && (fragment.arguments?.getBoolean("extra_is_pre_event") == true)) {
                val activity = (context as MainActivity)
                activity.k.removeEventPageFragment(
                (fragment as EventPageNewFragment),
                true
                ) }

            onTabItemClick(it) }))

        // A second stream from binding.J only expands the app bar.
        compositeDisposable.add(binding.J.appBarExpand.subscribe(Consumer<View> {
            expandAppBar()
        }))

        // Installed here so that transitions started before any tab click still bring the right
        // frame forward.
        binding.P.setTransitionListener(pageAnimationListener)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Shared listener for tab switches: on start it raises the frame of the newly selected tab,
     * and on completion it clears out the fragments of the other tabs.
     */
    private val pageAnimationListener = object : MotionLayout.TransitionListener {
        override fun onTransitionTrigger(
            p0: MotionLayout?,
            p1: Int,
            p2: Boolean,
            p3: Float
        ) {
        }

        override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
            when (subFrameStatus) {
                EVENT_SUB_FRAME_ACTIVE -> binding.L.bringToFront()
                SCHEDULE_SUB_FRAME_ACTIVE -> binding.N.bringToFront()
                STANDINGS_SUB_FRAME_ACTIVE -> binding.O.bringToFront()
                PLAY_OFF_SUB_FRAME_ACTIVE -> binding.M.bringToFront()
            }
        }

        override fun onTransitionChange(
            p0: MotionLayout?,
            p1: Int,
            p2: Int,
            p3: Float
        ) {
        }

        // Runs the cleanup only when a click is pending, so transitions that were not started by a
        // tab click leave the fragments alone.
        override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
            tabItem?.let {
                hideInactiveTabItemsFragment(it.type.name)
                tabItem = null
            }
        }
    }

    /**
     * Temporarily replaces pageAnimationListener so that binding.J receives the tabs only after
     * the MotionLayout reaches its end state. startTransaction puts the shared listener back on
     * the next click.
     */
    private fun startTabAnimationAndLoadItems() {
        binding.P.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionTrigger(
                p0: MotionLayout?,
                p1: Int,
                p2: Boolean,
                p3: Float
            ) {
            }

            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
            }

            override fun onTransitionChange(
                p0: MotionLayout?,
                p1: Int,
                p2: Int,
                p3: Float
            ) {
            }

            override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
                binding.J.loadTabs(tabItems)
            }
        })
        binding.P.transitionToEnd()
    }

    private fun startTransaction(
        selectedFragment: Fragment,
        tabTitle: String,
        newCreatedFragment: Boolean
    ) {
        //Set Contentframes, depending on selected Tab/Fragment from Tabbar
        binding.P.setTransitionListener(pageAnimationListener)

        // On the first click the fragment always goes into contentEventSubFrame with a fade,
        // whatever its tab. subFrameStatus stays EVENT and no frame transition is chosen.
        if(isFirstStart){
            isFirstStart = false
            if (childFragmentManager.findFragmentByTag(tabTitle) == null) {
                childFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .add(R.id.contentEventSubFrame, selectedFragment, tabTitle).commit()
            }
            binding.L.bringToFront()
        }else {
            // Tabs are matched by their localized title string, which is also the fragment tag. A
            // title that matches none of the four does nothing except the lastActiveFrame update
            // below.
            when {
                tabTitle ==  binding.root.resources.getString(R.string.tab_item_events)-> {
                    subFrameStatus = EVENT_SUB_FRAME_ACTIVE
                    beginContentFrameTransaction(
                        newCreatedFragment,
                        R.id.contentEventSubFrame,
                        selectedFragment,
                        tabTitle
                    )
                    (selectedFragment as? v)?.track()
                    setSubFrameAnimation()
                }
                tabTitle ==  binding.root.resources.getString(R.string.tab_item_schedule)-> {
                    subFrameStatus = SCHEDULE_SUB_FRAME_ACTIVE
                    beginContentFrameTransaction(
                        newCreatedFragment,
                        R.id.contentScheduleSubFrame,
                        selectedFragment,
                        tabTitle
                    )
                    (selectedFragment as? v)?.track()
                    setSubFrameAnimation()
                }
                tabTitle == binding.root.resources.getString(R.string.tab_item_standings)-> {
                    subFrameStatus = STANDINGS_SUB_FRAME_ACTIVE
                    beginContentFrameTransaction(
                        newCreatedFragment,
                        R.id.contentStandingsSubFrame,
                        selectedFragment,
                        tabTitle
                    )
                    (selectedFragment as? v)?.track()
                    setSubFrameAnimation()
                }
                tabTitle == binding.root.resources.getString(R.string.tab_item_play_off)-> {
                    subFrameStatus = PLAY_OFF_SUB_FRAME_ACTIVE
                    beginContentFrameTransaction(
                        newCreatedFragment,
                        R.id.contentPlayOffSubFrame,
                        selectedFragment,
                        tabTitle
                    )
                    (selectedFragment as? v)?.track()
                    setSubFrameAnimation()
                }
            }
        }

        // Updated only after setSubFrameAnimation has read the old value. Moving this earlier
        // would make current and last equal, and no transition would be selected.
        lastActiveFrame = subFrameStatus
    }

    private fun beginContentFrameTransaction(
        newCreatedFragment: Boolean,
        subFrameView: Int,
        selectedFragment: Fragment,
        tabTitle: String
    ) {
        // Adds the fragment only if it is new and no fragment already holds the tag. Otherwise the
        // existing fragment is shown again, such as the Events fragment, which is hidden rather
        // than removed.
        if (newCreatedFragment && childFragmentManager.findFragmentByTag(tabTitle) == null) {
            childFragmentManager.beginTransaction().add(subFrameView, selectedFragment, tabTitle)
                .commit()
        } else {
            childFragmentManager.beginTransaction().show(selectedFragment).commit()
        }
    }

    /**
     * Picks the transition id from the current and previous frame. For example, with last = EVENT
     * and current = STANDINGS it selects transition_standings_to_event_frame. If both are equal,
     * no branch matches and the MotionLayout keeps its previous transition.
     */
    private fun setSubFrameAnimation() {
        when (subFrameStatus) {
            EVENT_SUB_FRAME_ACTIVE -> {
                when (lastActiveFrame) {
                    SCHEDULE_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_event_to_schedule_frame)
                    STANDINGS_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_event_to_standings_frame)
                    PLAY_OFF_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_event_to_play_off_frame)
                }
            }
            SCHEDULE_SUB_FRAME_ACTIVE -> {
                when (lastActiveFrame) {
                    EVENT_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_schedule_to_event_frame)
                    STANDINGS_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_schedule_to_standings_frame)
                    PLAY_OFF_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_schedule_to_play_off_frame)
                }
            }
            STANDINGS_SUB_FRAME_ACTIVE -> {
                when (lastActiveFrame) {
                    EVENT_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_standings_to_event_frame)
                    SCHEDULE_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_standings_to_schedule_frame)
                    PLAY_OFF_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_standings_to_play_off_frame)
                }
            }
            PLAY_OFF_SUB_FRAME_ACTIVE -> {
                when (lastActiveFrame) {
                    EVENT_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_play_off_to_event_frame)
                    SCHEDULE_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_play_off_to_schedule_frame)
                    STANDINGS_SUB_FRAME_ACTIVE -> setTransition(binding.P, R.id.transition_play_off_to_standings_frame)
                }
            }
        }
    }

    override fun onResume() {
        // Visible child fragments are refreshed before the base class resumes. Each child is cast
        // to LaolaBaseFragment, so every child must be one.
        refreshActiveFragment()
        super.onResume()
    }

    private fun refreshActiveFragment() {
        childFragmentManager.fragments.forEach {
            if (it.isVisible) {
                (it as LaolaBaseFragment).refresh()
            }
        }
    }

    /**
     * Rebuilds the title, the tracking id and the tab list from the parsed feed and decides how
     * the tab area and toolbar behave.
     */
    override fun parsingFinished(url: String?, parsingOrder: Int) {
        val feed = de.meldalio.sport.backend.a_2.d().c(url).a as NavigationFeedDataDef
        val list = feed.a.a()
        val feedTitle: String? = feed.a.b().f()
        val pageUrl: String? = feed.a.b().c()
        val navItem: b.a_2? = feed.a.b()

        feedTitle?.let { toolbarTitle.setText(it) }

        // For these two page urls the stored competitionName is passed on unchanged. Any other
        // page first takes the feed title as its new competitionName.
        if(pageUrl == "/page/1"|| pageUrl == "/page/55555"){
            de.meldalio.sport.ui.settings.b.a.y(competitionName)
        }else{
            competitionName = feedTitle!!
            de.meldalio.sport.ui.settings.b.a.y(feedTitle)
        }

        // Cleared so that a repeated parse does not add the same tabs twice.
        tabItems.clear()

        // With flag B on, the Events target gets "?lazy=true" appended, e.g. "/page/7" becomes
        // "/page/7?lazy=true", before it is copied into the Events tab.
        if(de.meldalio.sport.backend.appconfig.b.a.B()) {
            navItem?.j("$pageUrl?lazy=true")
        }
        createTabItemAndSetTarget(CompetitionTab.Item.Events, navItem!!)

        // Runs only when there is more than one feed item and a target type was given. A matching
        // item passes its index plus one, so with items [SCHEDULE, STANDINGS] and target standings
        // the call receives 2.
        if(list.size > 1 && targetType != null) {
            list.forEachIndexed { index, item ->
                if (item.d() == de.meldalio.sport.backend.cms.model.types.g.e(targetType)) binding.J.setFirstOpenedItem(
                    index + 1
                )
            }
        }
        //Reset targetType
        targetType = null

        // Feed items of any other type produce no tab. A PLAY_OFF item also needs config flag D
        // and takes its feed title as the tab title.
        list.forEachIndexed { index, item ->
            if (item.d() == de.meldalio.sport.backend.cms.model.types.g.SCHEDULE) {
                createTabItemAndSetTarget(CompetitionTab.Item.Schedule, item)
            }

            if (item.d() == de.meldalio.sport.backend.cms.model.types.g.STANDINGS) {
                createTabItemAndSetTarget(CompetitionTab.Item.Standings, item)
            }

            if (item.d() == de.meldalio.sport.backend.cms.model.types.g.PLAY_OFF && de.meldalio.sport.backend.appconfig.b.a.D()) {
                CompetitionTab.Item.PlayOff.customTitle = item.f()
                createTabItemAndSetTarget(CompetitionTab.Item.PlayOff, item)
            }

            // This is decided at the last item. With more than one tab, the bar animates in and
            // the toolbar scrolls. With only events, the tabs load at once, K is hidden and the
            // toolbar stays fixed. An empty list is handled the same way after the loop.
            if(index == list.size - 1) {
                if (tabItems.size > 1) {
                    startTabAnimationAndLoadItems()
                    setToolbarScrolling(true)
                } else {
                    binding.J.loadTabs(tabItems)
                    binding.K.visibility = View.GONE
                    setToolbarScrolling(false)
                }
            }
        }

        // The loop body never runs for an empty list, so the single Events tab is loaded here.
        if (list.isEmpty()) {
            binding.J.loadTabs(tabItems)
            binding.K.visibility = View.GONE
            setToolbarScrolling(false)
        }

        // Called after super.parsingFinished would be too late for anything that reads the
        // tracking id during it, so the id is set first.
        setTrackingContentId(feedTitle!!)
        super.parsingFinished(url, parsingOrder)
    }

    /**
     * Stores the target page on the item itself before adding it, so clicks can build the tab's
     * fragment from item.target.
     */
    private fun createTabItemAndSetTarget(
        competitionTab: CompetitionTab.Item,
        pageNavigationItem: b.a_2
    ) {
        competitionTab.target = pageNavigationItem.c()
        tabItems.add(competitionTab)
    }

    /**
     * commitAllowingStateLoss lets the removals proceed even after the state has been saved, where
     * a plain commit would throw.
     */
    private fun removeAllSubFragments() {
        childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /**
     * Looks up an existing child fragment by the tab title. If none exists, it builds one from the
     * tab's target page: Schedule uses the schedule builder, and the other three types use the
     * page builder.
     */
    private fun onTabItemClick(tabItem: CompetitionTab.Item) {
        this.tabItem = tabItem
        val tabTitle = getString(tabItem.title)
        val tabPageId = tabItem.target
        val foundFragment = childFragmentManager.findFragmentByTag(tabTitle)
        if (foundFragment == null) {
            val bundle = Bundle()
            var newCreatedFragment: TKSBaseFragment? = when (tabItem.type) {
                CompetitionTab.CompetitionTabType.EVENTS, CompetitionTab.CompetitionTabType.STANDINGS, CompetitionTab.CompetitionTabType.PLAY_OFF -> {
                    bundle.putString("extra_page_id", tabPageId)
                    TelekomFragmentBuilder.createPageFragment(applicationContext ,tabPageId, bundle, tabTitle)
                }
                CompetitionTab.CompetitionTabType.SCHEDULE -> {
                    bundle.putString("extra_page_id", tabPageId)
                    TelekomFragmentBuilder.createScheduleFragment(applicationContext, tabPageId, bundle, tabTitle)
                }
            }
            startTransaction(newCreatedFragment!!, tabTitle, true)
        } else {
            startTransaction(foundFragment, tabTitle, false)
        }
    }

    /**
     * Called when a transition completes. The Events fragment is only hidden so it can be shown
     * again later, while Schedule, Standings and PlayOff fragments are removed and rebuilt on
     * their next click.
     */
    private fun hideInactiveTabItemsFragment(type: String) {
        tabItems.forEach {
            if (it.type.name != type) {
                val foundFragment = childFragmentManager.findFragmentByTag(getString(it.title))
                foundFragment?.let { fragment ->
                    if(fragment.tag == getString(R.string.tab_item_events)){
                        childFragmentManager.beginTransaction().hide(fragment).commit()
                    }else{
                        childFragmentManager.beginTransaction().remove(fragment).commit()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the composite usable for the subscriptions added in
        // the next onViewCreated.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Child fragments are dropped when the fragment detaches, so a later attach starts with no
        // tabs' content.
        removeAllSubFragments()
        super.onDetach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // When the page becomes visible again, competitionName is passed on once more.
        if(!hidden)
        {
            de.meldalio.sport.ui.settings.b.a.y(competitionName)
        }

        arguments?.apply {
            // Only on page "/1" are the PageFragment children told about the hidden state, so they
            // can stop or resume their animations.
            getString("extra_page_id")?.let {
                when (it) {
                    "/1" -> childFragmentManager.fragments
                        .forEach { fragment ->
                            (fragment as? PageFragment)?.apply {
                                toggleAnimationsFromOutside(hidden)
                            }
                        }
                }
            }
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Both login changes reload the page through refresh() before the base class handles them.
     */
    override fun onLoggedIn() {
        refresh()
        super.onLoggedIn()
    }

    override fun onLoggedOut() {
        refresh()
        super.onLoggedOut()
    }

    private fun setToolbarScrolling(enable : Boolean){
        // The params are assigned back to binding.Q so the new flags take effect. Flag 0 pins the
        // toolbar in place.
        val params = binding.Q.layoutParams as AppBarLayout.LayoutParams
        // 5 = scroll | enterAlways
        params.setScrollFlags(if (enable) 5 else 0)
        binding.Q.layoutParams = params
    }

    /**
     * Lowercases the title and turns spaces and dots into dashes, then collapses double dashes
     * once. For example, "Pro A. Nord" becomes "pro a. nord", then "pro-a.-nord", then
     * "pro-a--nord" and finally "pro-a-nord". A title of "Startseite" in any letter case becomes
     * "home".
     */
    private fun setTrackingContentId(title: String) {
        tracking.e(if (title.lowercase(Locale.ROOT) == "startseite") "home" else title.lowercase(Locale.ROOT)
            .replace(" ", "-").replace(".", "-").replace("--", "-"))
    }

    /**
     * Expands the app bar at once, without animation. It is called from the appBarExpand stream
     * and may be called from outside.
     */
    fun expandAppBar(){
        binding.G.setExpanded(true, false)
    }
}
