/*
 * Models a magazine event with home and away participants and a series, and derives its title from
 * whichever series or participant names are filled in.
 */
package de.meldalio.sport.backend.cms.model.events

import de.meldalio.sport.backend.cms.model.subobjects.Participant

data class MagazineEvent(
  var home: Participant = Participant(),
  var away: Participant = Participant(),
  var magazineSeries: MagazineSeries = MagazineSeries()
) : AbsEventTarget() {

  /**
   * Checks each source in order: series title, then series event name, then "home:away" (no
   * spaces) only when both full names are non-blank; e.g. blank title, eventName "Derby" gives
   * "Derby", otherwise empty.
   */
  override val eventTitle: String get() = when {
    !magazineSeries.eventTitle.isBlank() -> magazineSeries.eventTitle
    !magazineSeries.eventName.isBlank() -> magazineSeries.eventName
    home.nameFull.isNotBlank() && away.nameFull.isNotBlank() -> "${home.nameFull}:${away.nameFull}"
    else -> ""
  }

  data class MagazineSeries(
    var name: String = "",
    var sports: String = "",
    var logoUrl: String = "",
    var shapeUrl: String = "",
    var eventName: String = "",
    var eventTitle: String = "",
    var leagueId: Int = 0,
    var badges: Boolean = false,
    var isMagazineSeriesActive: Boolean = false
  )
}
