/*
 * True only when metadata details give non-blank full names for both home and away; missing
 * metadata or details gives false.
 */
package de.meldalio.sport.data.entities.extension.nested.event

import de.meldalio.sport.data.entities.nested.NestedLinearTvEvent

fun NestedLinearTvEvent.hasTeamNames(): Boolean {
    val details = metadata?.details ?: return false
    return !details.home?.nameFull.isNullOrBlank() && !details.away?.nameFull.isNullOrBlank()
}
