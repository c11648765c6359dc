/*
 * Named schedule filter whose path becomes a full URL when joined to the context's base URL.
 */
package de.meldalio.sport.backend.cms.model.schedule

import android.content.Context
import de.meldalio.sport.presentation.ui.utils.getBaseUrl

class ScheduleFilter(
        var name: String = "",
        var path: String = "",
        var nameSuffix: String = "",
        var isCompleted: Boolean = false
) {

    /**
     * A blank path gives an empty string rather than the bare base URL.
     */
    fun getScheduleUrl(context: Context): String = if (path.isNotBlank()) context.getBaseUrl() + path else ""

    /**
     * nameSuffix goes first: "1. " and "bundesliga" give "1. BUNDESLIGA".
     */
    override fun toString(): String = nameSuffix + name.uppercase()
}
