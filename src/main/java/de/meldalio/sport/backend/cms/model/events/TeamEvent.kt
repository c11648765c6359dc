/*
 * A team event that holds home and away teams with their encounter and builds a title from the
 * team names.
 */
package de.meldalio.sport.backend.cms.model.events

import de.meldalio.sport.backend.cms.model.schedule.Encounter
import de.meldalio.sport.backend.cms.model.subobjects.Team

open class TeamEvent(
  var home: Team = Team(),
  var away: Team = Team(),
  var encounter: Encounter = Encounter()
) : AbsEventTarget() {

  fun copyFieldsFromTeamEvent(other: TeamEvent) {
    this.copyBasicFieldsFromOtherEvent(other)
    // These assignments share the other event's objects rather than cloning them, so later changes
    // show in both events.
    home = other.home
    away = other.away
    encounter = other.encounter
  }

  /**
   * A blank title falls back to "home : away", spaced.
   */
  override val eventTitle: String get() = title.ifBlank { "${home.nameFull} : ${away.nameFull}" }
}
