/*
 * Turns a list of nested backend events into CMS event targets, choosing the target subtype from
 * each input's runtime class and type string. map walks the input in order and sends each element
 * to mapTeamEvent, mapMagazineEvent or mapConferenceEvent. Each of these builds its subtype from
 * what that type's constructor needs, lets mapAbsEventTarget fill the shared fields in place, and
 * then sets leagueLogoUrl. Relative image and logo paths are joined to webBaseUrl, and missing
 * values become empty strings, -1, false or 0.
 */
package de.meldalio.sport.domain.mapper.temp

import de.meldalio.sport.backend.cms.model.events.AbsEventTarget
import de.meldalio.sport.backend.cms.model.events.ConferenceEvent
import de.meldalio.sport.backend.cms.model.events.MagazineEvent
import de.meldalio.sport.backend.cms.model.events.TeamEvent
import de.meldalio.sport.backend.cms.model.schedule.Encounter
import de.meldalio.sport.backend.cms.model.schedule.Result
import de.meldalio.sport.backend.cms.model.subobjects.LayoutOptions
import de.meldalio.sport.backend.cms.model.subobjects.Participant
import de.meldalio.sport.backend.cms.model.subobjects.ScheduledStart
import de.meldalio.sport.backend.cms.model.subobjects.Team
import de.meldalio.sport.backend.cms.model.types.EventState
import de.meldalio.sport.backend.cms.model.types.ObrariaEventState
import de.meldalio.sport.backend.cms.model.types.TargetType
import de.meldalio.sport.data.entities.nested.Images
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedEncounter
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedEventResult
import de.meldalio.sport.data.entities.nested.NestedLayoutOptions
import de.meldalio.sport.data.entities.nested.NestedTeam
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.domain.mapper.Mapper

/**
 * webBaseUrl is put verbatim in front of every non-blank relative image or logo path, with no
 * separator inserted between the two.
 */
class AbsEventMapper(private val webBaseUrl: String) : Mapper<List<NestedEvent<*>>, List<AbsEventTarget>>() {
    /**
     * Copies the fields shared by all event kinds from event onto target, mutating and returning
     * the same instance; callers ignore the return value and keep their own reference. A null
     * event still sets every field, each to its fallback.
     */
    private fun mapAbsEventTarget(event: NestedEvent<*>?, target: AbsEventTarget): AbsEventTarget {
        val images = event?.metadata?.images
        target.images = mapImages(images)
        val state = event?.metadata?.state ?: ""
        target.state = EventState.getStateFromString(state)
        val targetType = event?.targetType ?: ""
        target.targetType = TargetType.getTargetTypeFromString(targetType)
        target.layoutOptions = mapLayoutOptions(event?.layoutOptions)
        // A missing end or start timestamp becomes 0L, and both are wrapped in ScheduledStart, the
        // end included.
        val endTimestamp = event?.metadata?.scheduledEnd?.utcTimestamp?.toLong() ?: 0L
        target.scheduledEnd = ScheduledStart(endTimestamp)
        val startTimestamp = event?.metadata?.scheduledStart?.utcTimestamp?.toLong() ?: 0L
        target.scheduledStart = ScheduledStart(startTimestamp)
        // A null or blank title falls back to name and then to the empty string, so title "  "
        // with name "Derby" gives "Derby".
        target.title = event?.metadata?.title?.takeIf(CharSequence::isNotBlank) ?: event?.metadata?.name ?: ""
        target.target = event?.target ?: ""
        val videoTypes = event?.metadata?.videoTypes
        // Only the first video type is kept; a null or empty list yields the empty string.
        target.videoType = videoTypes?.firstOrNull() ?: ""
        target.targetUrl = event?.target ?: ""
        target.descriptionBold = event?.metadata?.descriptionBold ?: ""
        target.descriptionRegular = event?.metadata?.descriptionRegular ?: ""
        target.descriptionBoldShort = event?.metadata?.descriptionBoldShort ?: ""
        target.descriptionRegularShort = event?.metadata?.descriptionRegularShort ?: ""
        target.eventId = event?.metadata?.eventId ?: -1
        target.leagueId = event?.metadata?.leagueId ?: -1
        target.conferenceId = event?.metadata?.conferenceId ?: -1
        target.activeVideoId = event?.metadata?.activeVideoId ?: -1
        target.isPay = event?.metadata?.pay ?: false
        target.isAvailable = event?.metadata?.isAvailable ?: false
        target.isTargetPlayable = event?.targetPlayable ?: false
        return target
    }

    /**
     * Both logo URLs are computed before construction because ConferenceEvent takes them as
     * constructor arguments, along with whether type equals the literal "fcbEvent"; the shared
     * fields follow through mapAbsEventTarget.
     */
    private fun mapConferenceEvent(event: NestedConferenceEvent): ConferenceEvent {
        val metadata = event.metadata
        val logoConference = metadata?.details?.logoConference
        val logoPlayerId = if (logoConference?.isNotBlank() == true) webBaseUrl + logoConference else ""
        val logo = metadata?.details?.logo
        val logoId = if (logo?.isNotBlank() == true) webBaseUrl + logo else ""
        val conferenceEvent = ConferenceEvent(logoPlayerId, logoId, event.type == "fcbEvent")
        mapAbsEventTarget(event, conferenceEvent)
        val logo2 = event.metadata?.details?.logo
        conferenceEvent.leagueLogoUrl = if (logo2?.isNotBlank() == true) webBaseUrl + logo2 else ""
        return conferenceEvent
    }

    /**
     * A null encounter still yields an Encounter: its state is parsed from the empty string,
     * minutesPlayed is empty, and its Result holds two empty strings.
     */
    private fun mapEncounter(encounter: NestedEncounter?): Encounter {
        val stateString = encounter?.state ?: ""
        val state = ObrariaEventState.getStateFromString(stateString)
        val minutesPlayed = encounter?.result?.minutesPlayed ?: ""
        val result = mapResult(encounter?.result)
        return Encounter(state, minutesPlayed, result)
    }

    /**
     * The CMS Images type is written out in full because the imported Images is the nested source
     * type; each path becomes webBaseUrl plus the path, or empty when it is null or blank.
     */
    private fun mapImages(images: Images?): de.meldalio.sport.backend.cms.model.subobjects.Images {
        val destImages = de.meldalio.sport.backend.cms.model.subobjects.Images()
        destImages.editorial = if (images?.editorial?.isNotBlank() == true) webBaseUrl + images.editorial else ""
        destImages.fallback = if (images?.fallback?.isNotBlank() == true) webBaseUrl + images.fallback else ""
        return destImages
    }

    private fun mapLayoutOptions(layoutOptions: NestedLayoutOptions?): LayoutOptions {
        val destLayoutOptions = LayoutOptions()
        destLayoutOptions.isHideDateIndicator = layoutOptions?.hideDateIndicator ?: false
        // Only the exact layout string "league" gives layoutType 2; any other value, or a null
        // layoutOptions, gives 1.
        destLayoutOptions.layoutType = if (layoutOptions?.layout == "league") 2 else 1
        return destLayoutOptions
    }

    /**
     * Team-shaped events whose type is "magazineEvent" land here; home and away become plain
     * Participants rather than Teams, and the series is a newly constructed MagazineSeries.
     */
    private fun mapMagazineEvent(event: NestedTeamEvent): MagazineEvent {
        val home = event.metadata?.details?.home
        val homeParticipant = mapParticipant(home)
        val away = event.metadata?.details?.away
        val awayParticipant = mapParticipant(away)
        val series = MagazineEvent.MagazineSeries()
        val magazineEvent = MagazineEvent(homeParticipant, awayParticipant, series)
        mapAbsEventTarget(event, magazineEvent)
        val logo = event.metadata?.details?.logo
        magazineEvent.leagueLogoUrl = if (logo?.isNotBlank() == true) webBaseUrl + logo else ""
        return magazineEvent
    }

    /**
     * Copies only the full and short names, so a null team gives two empty strings.
     */
    private fun mapParticipant(team: NestedTeam?): Participant {
        val participant = Participant()
        participant.nameFull = team?.nameFull ?: ""
        participant.nameShort = team?.nameShort ?: ""
        return participant
    }

    /**
     * Scores are turned into strings with toString, so home 2 becomes "2"; a missing result or
     * side becomes the empty string.
     */
    private fun mapResult(result: NestedEventResult?): Result = Result(result?.home?.toString() ?: "", result?.away?.toString() ?: "")
    private fun mapTeam(team: NestedTeam?): Team {
        val nameShort = team?.nameShort ?: ""
        val nameFull = team?.nameFull ?: ""
        val nameMini = team?.nameMini ?: ""
        val logo = team?.logo
        val destLogo = if (logo?.isNotBlank() == true) webBaseUrl + logo else ""
        return Team(nameShort, nameFull, nameMini, destLogo)
    }

    /**
     * Builds both teams and the encounter first because TeamEvent needs them at construction, then
     * fills the shared fields and the league logo.
     */
    private fun mapTeamEvent(event: NestedTeamEvent): TeamEvent {
        val home = event.metadata?.details?.home
        val homeTeam = mapTeam(home)
        val away = event.metadata?.details?.away
        val awayTeam = mapTeam(away)
        val encounter = event.metadata?.details?.encounter
        val encounter2 = mapEncounter(encounter)
        val teamEvent = TeamEvent(homeTeam, awayTeam, encounter2)
        mapAbsEventTarget(event, teamEvent)
        val logo = event.metadata?.details?.logo
        teamEvent.leagueLogoUrl = if (logo?.isNotBlank() == true) webBaseUrl + logo else ""
        return teamEvent
    }

    /**
     * Keeps input order and tests NestedTeamEvent before NestedConferenceEvent. Elements matching
     * neither are skipped, so the result can be shorter than the input, and an empty input gives
     * an empty list.
     */
    override fun map(input: List<NestedEvent<*>>): List<AbsEventTarget> {
        val list = mutableListOf<AbsEventTarget>()
        input.forEach { element ->
            if (element is NestedTeamEvent) {
                if (element.type == "magazineEvent") {
                    val mapMagazineEvent: MagazineEvent = this.mapMagazineEvent(element)
                    list += mapMagazineEvent
                } else {
                    val mapTeamEvent: TeamEvent = this.mapTeamEvent(element)
                    list += mapTeamEvent
                }
            } else if (element is NestedConferenceEvent) {
                val mapConferenceEvent: ConferenceEvent = this.mapConferenceEvent(element)
                list += mapConferenceEvent
            }
        }
        return list
    }
}
