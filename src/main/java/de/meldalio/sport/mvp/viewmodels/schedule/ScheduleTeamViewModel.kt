/*
 * Turns one TeamScheduleItem into observable display values for a schedule row: team names, logos,
 * start time, score, state text, visibility flags and a start padding. Everything is computed once
 * in the constructor. The init block picks names and indentation from the device type, then
 * checkEncounterState runs exactly one state handler, which writes the score, the state text and
 * the three container visibilities. No method here updates these fields later, so a changed item
 * needs a new instance.
 */
package de.meldalio.sport.mvp.viewmodels.schedule

import android.content.Context
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import de.meldalio.sport.R
import de.meldalio.sport.backend.cms.model.schedule.TeamScheduleItem
import de.meldalio.sport.backend.cms.model.types.EventState
import de.meldalio.sport.backend.cms.model.types.ObrariaEventState
import de.meldalio.sport.isTablet
import de.meldalio.sport.ui.ViewPosition

@StabilityInferred(parameters = 0)
class ScheduleTeamViewModel(
    private val context: Context,
    private val teamScheduleItem: TeamScheduleItem
) {

    val tournament = ObservableField(teamScheduleItem.gameday)
    val startTime = ObservableField(teamScheduleItem.scheduledStart.time)

    val homeTeamName = ObservableField("")
    val awayTeamName = ObservableField("")

    val score = ObservableField("")
    val state = ObservableField("")

    val homeTeamImageUrl = ObservableField<String>(teamScheduleItem.home.logo)
    val awayTeamImageUrl = ObservableField<String>(teamScheduleItem.away.logo)

    /**
     * Holds the start padding in pixels under ViewPosition.START. It is filled once in init.
     */
    val paddingStart = ObservableArrayMap<ViewPosition, Int>()

    val isLiveContainerVisible = ObservableField(View.GONE)
    val isStateTextViewVisible = ObservableField(View.GONE)
    val isCancelContainerVisible = ObservableField(View.GONE)
    val isEventPlayButtonVisible = ObservableField(View.VISIBLE)
    val isInConferenceArrowVisible = ObservableField(View.GONE)
    val isClickable: ObservableBoolean = ObservableBoolean(teamScheduleItem.isAvailable)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after every observable field above exists. That is what lets checkEncounterState write to
     * them safely.
     */
    init {
        // Tablets get the full team name and other devices the short one. The choice is made once
        // per instance.
        homeTeamName.set(
            if (context.isTablet())
                teamScheduleItem.home.nameFull
            else
                teamScheduleItem.home.nameMini
        )
        awayTeamName.set(
            if (context.isTablet())
                                        teamScheduleItem.away.nameFull
            else
                teamScheduleItem.away.nameMini
        )
        // INVISIBLE rather than GONE keeps the button's space in the layout when the target is not
        // playable, so the rest of the row does not shift.
        isEventPlayButtonVisible.set(if (teamScheduleItem.isTargetPlayable) View.VISIBLE else View.INVISIBLE)
        isInConferenceArrowVisible.set(if (teamScheduleItem.isInConference) View.VISIBLE else View.GONE)
        // In-conference rows are indented. getDimension returns pixels as a float, so on a 2.0
        // density screen 30dp becomes 60, and toInt drops any fraction.
        paddingStart[ViewPosition.START] = if (teamScheduleItem.isInConference) {
            if (context.isTablet())
                context.resources.getDimension(R.dimen._30dp).toInt()
            else
                context.resources.getDimension(R.dimen._15dp).toInt()
        } else {
            0
        }
        checkEncounterState()
    }

    /**
     * The encounter state takes priority. Only NOSTATE falls through to the item's separate
     * eventState.
     */
    private fun checkEncounterState() {
        when (teamScheduleItem.encounter.state) {
            ObrariaEventState.PRE -> onPreEvent()
            ObrariaEventState.POST -> onPostEvent()
            ObrariaEventState.LIVE -> onLiveEvent()
            ObrariaEventState.CANCELED -> onCanceled()
            ObrariaEventState.POSTPONED -> onPostponed()
            ObrariaEventState.NOSTATE -> checkEventState()
        }
    }

    /**
     * In this fallback mapping, any EventState other than the four listed is shown like a finished
     * event.
     */
    private fun checkEventState() {
        when (teamScheduleItem.eventState) {
            EventState.PRE -> onPreEvent()
            EventState.POST -> onPostEvent()
            EventState.LIVE -> onLiveEvent()
            EventState.CANCELED -> onCanceled()
            else -> onPostEvent()
        }
    }

    /**
     * Formats the encounter result as "home : guest", for example "2 : 1". If either side is
     * blank, such as home "2" with guest "", the placeholder "- : -" is returned instead.
     */
    private fun getEventResult() : String {
        val home = teamScheduleItem.encounter.result.home
        val guest = teamScheduleItem.encounter.result.guest
        return if (!home.isBlank() && !guest.isBlank()) {
            "$home : $guest"
        } else {
            "- : -"
        }
    }

    /**
     * Shows the cancel container and hides the state text view, even though state is filled with
     * the cancel string.
     */
    private fun onCanceled() {
        score.set("- : -")
        state.set(context.getString(R.string.cancel))

        isLiveContainerVisible.set(View.GONE)
        isCancelContainerVisible.set(View.VISIBLE)
        isStateTextViewVisible.set(View.GONE)
    }

    /**
     * Live rows show the current result, with the encounter's minutesPlayed as the state text.
     */
    private fun onLiveEvent() {
        score.set(getEventResult())
        state.set(teamScheduleItem.encounter.minutesPlayed)

        isLiveContainerVisible.set(View.VISIBLE)
        isCancelContainerVisible.set(View.GONE)
        isStateTextViewVisible.set(View.VISIBLE)
    }

    /**
     * state is not set here. It keeps its initial empty string because only one handler runs per
     * instance.
     */
    private fun onPostEvent() {
        score.set(getEventResult())

        isLiveContainerVisible.set(View.GONE)
        isCancelContainerVisible.set(View.GONE)
        isStateTextViewVisible.set(View.GONE)
    }

    /**
     * Postponed rows show the postponed label in the state text view rather than in the cancel
     * container.
     */
    private fun onPostponed() {
        score.set("- : -")
        state.set(context.getString(R.string.schedule_event_state_postponed))

        isLiveContainerVisible.set(View.GONE)
        isCancelContainerVisible.set(View.GONE)
        isStateTextViewVisible.set(View.VISIBLE)
    }


    /**
     * Upcoming events always show the placeholder score, whatever the encounter result holds.
     */
    private fun onPreEvent() {
        score.set("- : -")

        isLiveContainerVisible.set(View.GONE)
        isCancelContainerVisible.set(View.GONE)
        isStateTextViewVisible.set(View.GONE)
    }
}
