/*
 * Maps nested statistics payloads into the UI statistics model. The group element keeps its header
 * fields and, when data is present, a URL plus a flow that starts at null. A statistics result is
 * reduced to home and away teams and one value pair per entry.
 */
package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsData
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsEntry
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsResult
import de.meldalio.sport.data.entities.page.groupelements.StatisticsData
import de.meldalio.sport.data.entities.page.groupelements.StatisticsDetails
import de.meldalio.sport.data.entities.page.groupelements.StatisticsEntry
import de.meldalio.sport.data.entities.page.groupelements.StatisticsGroupElement
import kotlinx.coroutines.flow.MutableStateFlow

private fun toStatisticsData(data: NestedStatisticsData): StatisticsData {
    return StatisticsData(
        url = data.url ?: "",
        data = MutableStateFlow(null)
    )
}

fun NestedStatisticsResult.toStatisticsDetails(): StatisticsDetails {
    // Only the first value of the data map is used; an absent or empty map gives null teams and no
    // entries.
    val d = this.data?.values?.firstOrNull()
    return StatisticsDetails(
        homeTeam = d?.teamHome,
        awayTeam = d?.teamAway,
        entries = d?.statistics?.toStatisticsEntry() ?: emptyList()
    )
}

private fun List<NestedStatisticsEntry>.toStatisticsEntry(): List<StatisticsEntry> {
    return this.map {
        // Each side takes the first of its values, or 0 when there is none.
        StatisticsEntry(
            name = it.name ?: "",
            homeValue = it.data?.home?.values?.firstOrNull() ?: 0,
            awayValue = it.data?.away?.values?.firstOrNull() ?: 0
        )
    }
}

/**
 * A missing type defaults to PLAYER, and data stays null when absent instead of getting an empty
 * URL.
 */
fun NestedStatisticsGroupElement.toStatisticsGroupElement(): StatisticsGroupElement {
    return StatisticsGroupElement(
        contentId = this.contentId ?: -1,
        type = this.type ?: GroupElementType.PLAYER,
        title = this.title ?: "",
        dataUrl = this.dataUrl ?: "",
        data = this.data?.let { toStatisticsData(it) }
    )
}
