package de.meldalio.sport

import androidx.compose.runtime.snapshots.Snapshot
import androidx.fragment.app.Fragment
import de.meldalio.sport.AppStartTest.Companion.tap
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.page.groupelements.PlayOffElementData
import de.meldalio.sport.data.entities.page.groupelements.StandingsElementData
import de.meldalio.sport.domain.action.PackageSelectionClick
import de.meldalio.sport.domain.action.ToolbarTabClicked
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.isEventPageOpen
import de.meldalio.sport.presentation.ui.fragments.CompetitionFragment
import de.meldalio.sport.presentation.ui.fragments.PackageSelectionFragment
import de.meldalio.sport.presentation.ui.fragments.PageFragment
import de.meldalio.sport.presentation.ui.fragments.ProgramFragment
import de.meldalio.sport.presentation.ui.fragments.ScheduleFragment
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import de.meldalio.sport.ui.views.CompetitionTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import de.meldalio.sport.backend.cms.model.schedule.BetPromotion
import de.meldalio.sport.backend.cms.model.schedule.ScheduleDay
import de.meldalio.sport.data.entities.page.groupelements.LaneGroupElement
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeEventItem
import org.robolectric.RobolectricTestRunner
import com.squareup.picasso.PicassoProvider
import de.meldalio.sport.data.entities.schedule.StandingsTeamCol
import de.meldalio.sport.presentation.viewmodels.page.extension.onSortClicked
import server.StandInServer
import java.io.File

/** The content pages as the started app opens them from its bottom menu, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ContentPagesTest {
    companion object {
        /**
         * Runs once per class, before the app is first launched.
         */
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()
    }

    /**
     * A var because serveChanged replaces the server; stopServer stops whichever one is current.
     */
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(StandInServer.DEFAULT_PORT)
    }

    @After
    fun stopServer() = server.stop()

    /** Starts the app as a returning user and waits for its bottom menu. */
    private fun start(): MainActivity {
        // Set before launch, so the app takes the returning-user path from its first start.
        MiscSettings.firstAppStart = false
        val activity = AppStartTest.launch()
        assertTrue(AppStartTest.runUntil { activity.containsViewModel(MainActivityViewModel::class.java) &&
            activity.mainActivityViewModel.bottomMenuItems.value.isNotEmpty() })
        return activity
    }

    /** Taps a bottom menu item as its composable's click does. */
    private fun MainActivity.tapBottom(key: MenuDataKeys) =
        mainActivityViewModel.toggleActiveBottomItem(mainActivityViewModel.bottomMenuItems.value.first { it.key == key }.action)

    /**
     * Polls through runUntil. An exception from what counts as not yet: a cast such as
     * activity.fragment(tag) as PageFragment throws while the fragment is still null, and
     * runCatching turns that into null. The assert fails if no value comes within the given
     * seconds.
     */
    private fun <T> waitFor(seconds: Int = 20, what: () -> T?): T {
        var found: T? = null
        assertTrue(AppStartTest.runUntil(seconds) {
            // State written outside compositions is applied by a task of that same dispatcher; apply it here too.
            Snapshot.sendApplyNotifications()
            found = runCatching(what).getOrNull(); found != null })
        // found holds a value here, because the assert above passes only once found is non-null.
        return found!!
    }

    private fun MainActivity.fragment(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    private fun shownTexts(activity: MainActivity): List<String> = AppStartTest.shownTexts(activity.window.decorView)

    /** Serves a copy of the stand-in's data, changed by change; returns its folder. */
    private fun serveChanged(change: (File) -> Unit): File {
        // Stopped first, because the new server takes the same port.
        server.stop()
        val data = AppStartTest.changedData(change)
        server = StandInServer.start(StandInServer.DEFAULT_PORT, data.toPath())
        return data
    }

    /** Opens a competition from the bottom menu's selection, as a tap on its tile does. */
    private fun openCompetition(activity: MainActivity, title: String): CompetitionFragment {
        activity.tapBottom(MenuDataKeys.COMPETITIONS)
        // A cast that throws while the fragment is missing; waitFor keeps polling until it is
        // there.
        val selection = waitFor { activity.fragment(MenuDataKeys.COMPETITIONS.menuKey) as PackageSelectionFragment }
        val competition = waitFor { selection.viewModel.competitions.value.firstOrNull { it.title == title } }
        // Passes the tile's title and id, as the tile's click does.
        selection.viewModel.actionUseCase(PackageSelectionClick(name = competition.title, pageId = competition.id))
        // The competition page is always added under the tag tag_new_competition.
        return waitFor { activity.fragment("tag_new_competition") as CompetitionFragment }
    }

    /** Taps a tab of the competition page's toolbar and returns its fragment. */
    private fun <T : Fragment> openTab(page: CompetitionFragment, tab: CompetitionTab.Item): T {
        // Waits until the page has tabs, so the click has a tab to switch to.
        waitFor { page.viewModel.tabs.value.takeIf { it.isNotEmpty() } }
        page.viewModel.actionUseCase(ToolbarTabClicked(tabItem = tab))
        // The tab's fragment is found by its title string as tag, and only once it is visible.
        @Suppress("UNCHECKED_CAST")
        return waitFor { page.childFragmentManager.findFragmentByTag(page.getString(tab.title))?.takeIf { it.isVisible } as T }
    }

    @Test
    fun homePageShowsItsContentGroups() {
        val activity = start()
        // single() throws while the page has no PageFragment or more than one, which waitFor takes
        // as not yet.
        val home = waitFor { (activity.fragment(MenuDataKeys.MAIN.menuKey) as CompetitionFragment)
            .childFragmentManager.fragments.filterIsInstance<PageFragment>().single() }
        // Waits until the page data has content groups; an empty page keeps polling.
        val page = waitFor { home.viewModel.pageData.value?.takeIf { it.contentGroupItems.isNotEmpty() } }
        assertEquals(listOf(GroupElementType.INFO_FLAG, GroupElementType.TEASER_GRID, GroupElementType.EVENT_LANE,
            GroupElementType.EPG, GroupElementType.EVENT_LANE, GroupElementType.FAVORITE_EVENT_LANE,
            GroupElementType.EDITORIAL_EVENT_LANE, GroupElementType.TEAMS_LANE, GroupElementType.LEAGUE_LANE),
            page.contentGroupItems.map { it.groupElement?.type })
        // The lanes are filled from their components; the info flag and the live lane are on screen.
        assertTrue((page.contentGroupItems[2].groupElement as LaneGroupElement).data.events.value.isNotEmpty())
        // Waits until both Hinweis and Live are shown, then checks the bottom menu labels are
        // among the texts.
        assertTrue(waitFor { shownTexts(activity).takeIf { "Hinweis" in it && "Live" in it } }.containsAll(listOf("Home", "Wettbewerbe", "Programm")))

        // A tap on the grid's tile dispatches its TargetClicked, which opens the event's page.
        assertTrue(tap(activity, "Bonn Bären"))
        // takeIf { it } turns false into null, so waitFor keeps polling until the event page is
        // open.
        assertTrue(waitFor { activity.isEventPageOpen().takeIf { it } })
    }

    @Test
    fun competitionSelectionOpensACompetitionWithItsTabs() {
        val activity = start()
        activity.tapBottom(MenuDataKeys.COMPETITIONS)
        val selection = waitFor { activity.fragment(MenuDataKeys.COMPETITIONS.menuKey) as PackageSelectionFragment }
        val competitions = waitFor { selection.viewModel.competitions.value.takeIf { it.isNotEmpty() } }
        // Titles and page ids in the order the selection lists them.
        assertEquals(listOf("Basketball-Liga" to 7, "Pokal" to 8, "Europa-Cup" to 9), competitions.map { it.title to it.id })
        val page = openCompetition(activity, "Basketball-Liga")
        val tabs = waitFor { page.viewModel.tabs.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(CompetitionTab.Item.Events, CompetitionTab.Item.Schedule, CompetitionTab.Item.Standings,
            CompetitionTab.Item.PlayOff), tabs)
        // The third tab, Standings, points at the competition's standings page.
        assertEquals("/page/7/standings", tabs[2].target)
        // The Events tab opens first, as the competition page's only PageFragment.
        val events = waitFor { page.childFragmentManager.fragments.filterIsInstance<PageFragment>().single() }
        assertEquals(listOf(GroupElementType.EVENT_LANE, GroupElementType.EDITORIAL_EVENT_LANE, GroupElementType.TEAMS_LANE),
            waitFor { events.viewModel.pageData.value }.contentGroupItems.map { it.groupElement?.type })
        // Waits for the last tab's label, Playoffs, then checks the other three are shown too.
        assertTrue(waitFor { shownTexts(activity).takeIf { "Playoffs" in it } }.containsAll(listOf("Spiele", "Spielplan", "Tabelle")))

        // Another competition opened while this one is open (as an event's "more events" does) replaces it under the same tag.
        activity.actionUseCase(PackageSelectionClick(name = "Pokal", pageId = 8))
        // Waits until the fragment under the tag is another instance than the first page.
        waitFor { activity.fragment("tag_new_competition")?.takeIf { it !== page } }
    }

    @Test
    fun standingsTabShowsTheRowsAndSortsThem() {
        val activity = start()
        // The generic type is read from the expected type, here PageFragment.
        val standings = openTab<PageFragment>(openCompetition(activity, "Basketball-Liga"), CompetitionTab.Item.Standings)
        // The table comes lazily, once the page's standings group is composed; a tab reload replaces the page.
        fun table() = (standings.viewModel.pageData.value?.contentGroupItems?.firstOrNull()?.groupElement?.data
            as? StandingsElementData)?.standingItem?.value
        // Reads the first tab's first group. It skips the first key of groupDataOrder, and for
        // each remaining key takes the single StandingsTeamCol among that team's columns; single()
        // throws if there is none or more than one.
        fun rows() = table()!!.tabs.first().standingGroups.first().let { group ->
            group.groupDataOrder.drop(1).map { group.teamData.getValue(it).filterIsInstance<StandingsTeamCol>().single().teamName }
        }
        // The table arrives lazily, so it is waited for before its tab names are read.
        assertEquals(listOf("Gesamt", "Heim", "Auswärts"), waitFor { table() }.tabs.map { it.name })
        // The rows in the order the server sends them.
        assertEquals(listOf("Berlin Adler", "München Löwen", "Köln Falken", "Ulm Wölfe", "Bonn Bären", "Hamburg Möwen"), rows())
        // Waits until the last team and the header labels are shown.
        waitFor { shownTexts(activity).takeIf { it.containsAll(listOf("Hamburg Möwen", "Pl.", "Team", "Pkt.")) } }

        // A tap on the "Team" header sorts the group by team name.
        standings.viewModel.onSortClicked("Gesamt", "team", "Gesamt")
        // The same six teams, now in alphabetical order.
        assertEquals(listOf("Berlin Adler", "Bonn Bären", "Hamburg Möwen", "Köln Falken", "München Löwen", "Ulm Wölfe"), rows())
    }

    @Test
    fun playOffTabShowsTheRounds() {
        val activity = start()
        val playOff = openTab<PageFragment>(openCompetition(activity, "Basketball-Liga"), CompetitionTab.Item.PlayOff)
        // The play-off data sits in the page's last content group; an empty list of rounds keeps
        // polling.
        val rounds = waitFor { (playOff.viewModel.pageData.value?.contentGroupItems?.lastOrNull()?.groupElement?.data
            as? PlayOffElementData)?.playOffItem?.value?.takeIf { it.isNotEmpty() } }
        // On a phone the champion and the third-place round go into the finale's column.
        assertEquals(listOf("Halbfinale", "Finale"), rounds.map { it.headlineItem.headline })
        // The final's column holds exactly one third-place item.
        assertEquals("Spiel um Platz 3", rounds[1].events.filterIsInstance<PlayOffTreeEventItem.PlayOffTreeEventItemThirdPlace>()
            .single().event.headlineItem.headline)
        assertTrue(rounds[1].events.any { it is PlayOffTreeEventItem.PlayOffTreeEventItemWinner })
        // The semi-finals' match items, by home team.
        assertEquals(listOf("Berlin Adler", "Köln Falken"), rounds[0].events
            .filterIsInstance<PlayOffTreeEventItem.PlayOffTreeMatchItem>().map { it.homeTeam.name })
    }

    @Test
    fun scheduleTabShowsTheDaysAndTheirEvents() {
        // the live day's event, moved ahead of the days shown, has a newer score than the schedule's
        val data = serveChanged {
            // The live component for competition 7 gives event 5003 a score of 77 to 70.
            File(it, "cms/component/live/7.json").writeText("{\"data\": [{\"event_id\": 5003, \"result\": {\"home\": 77, \"away\": 70}}]}")
            // Swaps every occurrence of one timestamp value for another in the copy's schedule
            // page.
            File(it, "cms/page/7/schedule.json").apply { writeText(readText().replace("1797276600", "4102444800")) }
        }
        val activity = start()
        // Android creates the provider that Picasso's AAR declares; Robolectric creates none from the manifest.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val schedule = openTab<ScheduleFragment>(openCompetition(activity, "Basketball-Liga"), CompetitionTab.Item.Schedule)
        // Waits until the schedule has rows.
        val rows = waitFor { schedule.viewModel.activeScheduleItems.value.takeIf { it.isNotEmpty() } }
        // The first row is the bet promotion, ahead of the days.
        assertTrue(rows.first().model is BetPromotion)
        val days = rows.mapNotNull { it.model as? ScheduleDay }
        // Every day shown has at least one event.
        assertTrue(days.isNotEmpty() && days.all { it.scheduleItems.isNotEmpty() })
        // The calendar in the bottom sheet gets the competition's match days.
        assertTrue(waitFor { schedule.viewModel.fixtures.value.takeIf { it.isNotEmpty() } }.size > 1)
        // Waits for the bottom sheet's Kalender label, then checks Frühere Spiele is shown too.
        assertTrue(waitFor { shownTexts(activity).takeIf { "Kalender" in it } }.contains("Frühere Spiele"))
        // The score from the live component is shown for the moved event.
        waitFor { shownTexts(activity).takeIf { "77 : 70" in it } }
        data.deleteRecursively()
    }

    @Test
    fun programmeShowsItsDays() {
        val activity = start()
        // Opens the programme from the bottom menu.
        activity.tapBottom(MenuDataKeys.PROGRAM)
        val program = waitFor { activity.fragment(MenuDataKeys.PROGRAM.menuKey) as ProgramFragment }
        val days = waitFor { program.viewModel.programItems.value.takeIf { it.isNotEmpty() } }
        // Two days back to fourteen ahead, each with the programme's slots of that day.
        assertEquals(17, days.size)
        // Indices 1 to 3 are yesterday, today and tomorrow; index 0 is two days back.
        assertEquals(listOf("Gestern", "Heute", "Morgen"), days.subList(1, 4).map { it.dateItem.dateText })
        assertTrue(waitFor { shownTexts(activity).takeIf { "Heute" in it } }.contains("Gestern"))
    }

    @Test
    fun aCmsErrorAnswerLeavesTheHomePageEmpty() {
        // The home page's file is missing from the served copy.
        val data = serveChanged { File(it, "cms/page/1.json").delete() }
        try {
            val activity = start()
            // The home PageFragment is still created even though the server has no page for it.
            val home = waitFor { (activity.fragment(MenuDataKeys.MAIN.menuKey) as CompetitionFragment)
                .childFragmentManager.fragments.filterIsInstance<PageFragment>().single() }
            // The server's 404 error body is read as a page without content: no groups, no crash.
            assertEquals(emptyList<Any>(), waitFor { home.viewModel.pageData.value }.contentGroupItems)
            // The bottom menu still shows its labels.
            assertTrue(waitFor { shownTexts(activity).takeIf { "Programm" in it } }.containsAll(listOf("Home", "Wettbewerbe")))
            // The page stays visible with no content.
            assertTrue(home.isVisible)
        } finally {
            // The copy is deleted even when an assertion fails.
            data.deleteRecursively()
        }
    }
}
