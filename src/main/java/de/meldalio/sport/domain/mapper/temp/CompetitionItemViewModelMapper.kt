/*
 * Turns a navigation payload's league filter into competition list rows and plain Competition
 * records, and builds the extra rows around them. map and mapCompetitions walk the same leagues
 * with the same exclusion and share mapToCompetition, so both lists line up.
 * mapPersonalFavoriteSelector and mapBottomSheet then take map's output and add a heading row or a
 * leading all-sports entry.
 */
package de.meldalio.sport.domain.mapper.temp

import de.meldalio.sport.backend.cms.model.competitions.Competition
import de.meldalio.sport.backend.cms.model.types.TargetType
import de.meldalio.sport.data.entities.nested.NestedLeague
import de.meldalio.sport.data.entities.nested.NestedNavigation
import de.meldalio.sport.domain.mapper.Mapper
import de.meldalio.sport.mvp.viewmodels.CompetitionItemViewModel

class CompetitionItemViewModelMapper(private val webBaseUrl: String) :
        Mapper<NestedNavigation, List<CompetitionItemViewModel>>() {

    override fun map(input: NestedNavigation): List<CompetitionItemViewModel> {
        val competitions: ArrayList<CompetitionItemViewModel> = ArrayList()
        input.data?.leagueFilter?.forEach {
            // Only leagues whose eventTreeId is exactly 780353 are dropped; a null eventTreeId is
            // kept, as is any other id.
            if (it.eventTreeId == null || it.eventTreeId != 780353)
                competitions.add(mapToViewModelItem(league = it, type = CompetitionItemViewModel.PackageGroupItemViewType.REGULAR))
        }
        return competitions
    }

    fun mapPersonalFavoriteSelector(input: List<CompetitionItemViewModel>, hasFavorites: Boolean): List<CompetitionItemViewModel> {
        // The cast reuses the list passed in rather than copying it, so the heading is inserted at
        // index 0 of the caller's own list, which must be mutable at runtime.
        val allCompetitions: MutableList<CompetitionItemViewModel> = input as MutableList<CompetitionItemViewModel>
        if (!hasFavorites) {
            //add select txtCompetitions heading
            allCompetitions.add(0, mapToViewModelItem(type = CompetitionItemViewModel.PackageGroupItemViewType.TEXT_BLOCK))
        }
        return allCompetitions
    }

    fun mapCompetitions(input: NestedNavigation): List<Competition> {
        val competitions: ArrayList<Competition> = ArrayList()
        input.data?.leagueFilter?.forEach {
            // Same exclusion as map, so this list holds the same leagues in the same order as
            // map's REGULAR rows.
            if (it.eventTreeId == null || it.eventTreeId != 780353)
                competitions.add(mapToCompetition(league = it))
        }
        return competitions
    }

    fun mapBottomSheet(input: List<CompetitionItemViewModel>): List<Competition> {
        val allCompetitions: MutableList<Competition> = ArrayList()
        // The synthetic all-sports entry always comes first; each input row is expected to carry a
        // Competition model, as the REGULAR rows built by map do, whereas TEXT_BLOCK rows have a
        // null model.
        allCompetitions.add(mapToViewModelItem(type = CompetitionItemViewModel.PackageGroupItemViewType.ALLSPORTS).model as Competition)
        input.forEach { allCompetitions.add(it.model as Competition) }

        return allCompetitions
    }

    private fun mapToViewModelItem(
            league: NestedLeague? = null,
            type: CompetitionItemViewModel.PackageGroupItemViewType = CompetitionItemViewModel.PackageGroupItemViewType.REGULAR
    ): CompetitionItemViewModel {
        val item = CompetitionItemViewModel()
        // REGULAR with no league and TEXT_BLOCK both leave the model null, so only viewType tells
        // such rows apart.
        val competition: Competition? = when (type) {
            CompetitionItemViewModel.PackageGroupItemViewType.ALLSPORTS -> addAllSportCompetition()
            CompetitionItemViewModel.PackageGroupItemViewType.REGULAR -> league?.let { mapToCompetition(it) }
            CompetitionItemViewModel.PackageGroupItemViewType.TEXT_BLOCK -> null
        }
        item.model = competition
        item.viewType = type
        return item
    }

    private fun mapToCompetition(league: NestedLeague): Competition {
        val competition = Competition()
        // Missing ids fall back to -1 and missing strings to empty, so these fields never end up
        // null.
        competition.id = league.id ?: -1
        competition.leagueId = league.leagueId ?: -1
        competition.eventTreeId = league.eventTreeId ?: -1
        competition.title = league.title ?: ""
        competition.target = league.target ?: ""
        // Only the light logo is prefixed: a logo of "/a.png" becomes webBaseUrl followed by
        // "/a.png", a null or blank logo gives an empty string, and darkLogoPath is copied as
        // stored.
        competition.logoUrl = if (league.logo.isNullOrBlank()) {
            ""
        } else {
            webBaseUrl + league.logo
        }
        competition.darkLogoPath = league.logoDark ?: ""
        competition.isAllSports = false
        return competition
    }

    private fun addAllSportCompetition(): Competition {
        // Fixed entry marked by isAllSports true and id 1; leagueId, eventTreeId and the logos
        // keep Competition's defaults.
        val competition = Competition()
        competition.title = "Alle Wettbewerbe"
        competition.targetUrl = "/allesportarten/alles"
        competition.targetType = TargetType.PAGE
        competition.target = "/page/1"
        competition.id = 1
        competition.isAllSports = true
        return competition
    }

}
