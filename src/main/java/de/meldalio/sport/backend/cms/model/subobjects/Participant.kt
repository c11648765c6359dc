package de.meldalio.sport.backend.cms.model.subobjects

import java.io.Serializable

/**
 * A home or away side of a magazine event, named by its full and short name.
 */
data class Participant(
    var nameFull: String = "",
    var nameShort: String = ""
) : Serializable
