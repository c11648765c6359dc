/*
 * Models one scheduled game between a home and an away Team, plus a flag for whether it is in
 * conference, on top of AbsScheduleItem; an item built with no arguments holds two default Team
 * objects and false.
 */
package de.meldalio.sport.backend.cms.model.schedule

import de.meldalio.sport.backend.cms.model.subobjects.Team

data class TeamScheduleItem(
        var home: Team = Team(),
        var away: Team = Team(),
        var isInConference: Boolean = false
) : AbsScheduleItem()
