/*
 * Builds the tab list for a competition page from its navigation: an events tab first, taken from
 * the main navigation item, then one tab for each header item whose target type is schedule,
 * standings or play-offs, in header order.
 */
package de.meldalio.sport.domain.mapper.temp

import de.meldalio.sport.data.entities.nested.NestedNavigationItem
import de.meldalio.sport.data.entities.nested.NestedPage
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.domain.mapper.Mapper
import de.meldalio.sport.ui.views.CompetitionTab

class CompetitionTabMapper : Mapper<NestedPage, List<CompetitionTab.Item>>() {
    override fun map(input: NestedPage): List<CompetitionTab.Item> {
        val competitionTabItems: ArrayList<CompetitionTab.Item> = ArrayList()

        // The events tab is always added, even when data or main is null, in which case its fields
        // are all set to empty strings.
        competitionTabItems.add(mapCompetitionTab(CompetitionTab.Item.Events, input.data?.navigation?.main))

        input.data?.navigation?.header?.forEach {
            // Header items of any other target type get no tab.
            if (TargetType.SCHEDULE == TargetType.getTargetTypeFromString(it.targetType)) {
                competitionTabItems.add(mapCompetitionTab(CompetitionTab.Item.Schedule, it))
            } else if (TargetType.STANDINGS == TargetType.getTargetTypeFromString(it.targetType)) {
                competitionTabItems.add(mapCompetitionTab(CompetitionTab.Item.Standings, it))
            } else if (TargetType.PLAY_OFFS == TargetType.getTargetTypeFromString(it.targetType)) {
                competitionTabItems.add(mapCompetitionTab(CompetitionTab.Item.PlayOff, it))
            }
        }
        return competitionTabItems
    }

    /**
     * Writes target, title and webview URL into the item passed in and returns that same instance
     * rather than a copy.
     */
    private fun mapCompetitionTab(item: CompetitionTab.Item, navItem: NestedNavigationItem?): CompetitionTab.Item {
        item.target = navItem?.target ?: ""
        item.competitionTitle = navItem?.title ?: ""
        item.tabTargetWebViewUrl = navItem?.webviewUrl ?: ""
        return item
    }
}
