/*
 * Renders the favorites picker: a list of competitions and, for the chosen one, a grid of team
 * tiles the user toggles, up to three at a time. FavoriteScreen picks a phone or tablet layout,
 * and both read the view model's selectedCompetition and favoriteScreens flows and find the entry
 * whose competition name matches the selected name. Tapping a competition writes a (name,
 * position) pair into vm.selectedCompetition, which recomposes the screen with that competition's
 * teams. Tapping a team passes its favoriteId to vm.onFavoriteTeamClicked, and the
 * selectedFavorites list then drives tile highlighting, the three-item limit and the headline
 * text. Each layout also hands its competition list's LazyGridState to the view model during
 * composition.
 */
package de.meldalio.sport.presentation.ui.compose.favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import de.meldalio.sport.R
import de.meldalio.sport.data.entities.personalization.FavoriteScreenCompetitionItem
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItem
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.utils.cms
import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Chooses the layout from the current context's isTablet check, and passes the same view model to
 * either layout.
 */
@Composable
fun FavoriteScreen(vm:FavoriteViewModel) {
    if (LocalContext.current.isTablet()) {
        FavoriteScreenTabletComponent(vm = vm)
    } else {
        FavoriteScreenPhoneComponent(vm)
    }
}

/**
 * Phone layout with one column: the headline, then a Box in which the competition list fills the
 * space and the team grid is stacked on top whenever the selected competition has teams.
 */
@Composable
fun FavoriteScreenPhoneComponent(vm:FavoriteViewModel) {
    val lazyGridState = rememberLazyGridState()
    val competitionSelectionScrollState = rememberLazyGridState()
    // Runs on every composition, so the view model always holds the scroll state of the
    // competition list that is currently shown.
    vm.competitionSelectionScrollState = competitionSelectionScrollState
    val selectedCompetition = vm.selectedCompetition.collectAsState().value
    val favoriteScreens = vm.favoriteScreens.collectAsState().value
    // Matches by competition name only; if no entry has the selected name, available is null and
    // the team list falls back to empty, so no team grid is drawn.
    val available = vm.favoriteScreens.collectAsState().value.find { it.competition.favoriteCompetitionName == selectedCompetition.first }
    val listOfAllItems = available?.teams ?: listOf()
    // A blank selected name counts as "no competition chosen"; it switches both grids between one
    // column and three columns with 8 dp row spacing.
    val isCompetition = selectedCompetition.first.isNotBlank()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        FavoriteTextComponent(vm.selectedFavorites)

        Spacer(
            modifier = Modifier
                .padding(top = 20.dp)
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (isCompetition) 3 else 1),
                modifier = Modifier
                    .fillMaxSize(),
                state = competitionSelectionScrollState,
                verticalArrangement = if (isCompetition) Arrangement.spacedBy(8.dp) else Arrangement.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = {
                    items(favoriteScreens.size) {
                        // The first and last rows get rounded corners through the two Boolean
                        // flags. A click stores the tapped name and position as the new selection.
                        FavoriteCompetitionComponent(
                            favoriteScreens[it].competition,
                            vm.selectedCompetition,
                            it == favoriteScreens.lastIndex,
                            it == 0
                        ) { name, position ->
                            vm.selectedCompetition.value = Pair(name, position)
                        }
                    }
                    item {
                    }
                }
            )

            // The team grid is drawn over the competition list once a competition has teams
            if (listOfAllItems.isNotEmpty()) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(if (isCompetition) 3 else 1),
                    state = lazyGridState,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.dark_blue_1)),
                    verticalArrangement = if (isCompetition) Arrangement.spacedBy(8.dp) else Arrangement.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = {
                        items(listOfAllItems.size) {
                            // The tile only reports its favoriteId; adding or removing it in
                            // selectedFavorites is left to the view model.
                            FavoriteTeamComponent(listOfAllItems[it], vm.selectedFavorites) { i ->
                                vm.onFavoriteTeamClicked(i)
                            }
                        }

                        val size = 3 - listOfAllItems.size % 3

                        items(size) {
                            // Pads the last row with blank tiles: 7 teams give 7 % 3 = 1, so 2
                            // blanks are added; 6 teams give 3 blanks, a full extra row.
                            EmptyTeamComponent()
                        }
                        item {
                        }
                    }
                )
            }
        }
    }


    // Keyed on the team list, so whenever a different competition's teams arrive the team grid
    // jumps back to its first item.
    LaunchedEffect(listOfAllItems) {
        lazyGridState.scrollToItem(0, 0)
    }


}

/**
 * Tablet layout in a Row: the headline and competition list take 40% of the width on the left, and
 * the team grid of the selected competition fills the rest.
 */
@Composable
fun FavoriteScreenTabletComponent(vm: FavoriteViewModel) {
    val dp = dimensionResource(id = R.dimen.page_padding_horizontal)
    val lazyGridState = rememberLazyGridState()
    // Here the view model gets the single list's state, which is the competition list on this
    // layout.
    vm.competitionSelectionScrollState = lazyGridState
    val selectedCompetition = vm.selectedCompetition.collectAsState().value
    val favoriteScreenItems = vm.favoriteScreens.collectAsState().value
    val available = vm.favoriteScreens.collectAsState().value.find { it.competition.favoriteCompetitionName == selectedCompetition.first }
    val listOfAllItems = available?.teams ?: listOf()


    Row(
        Modifier
            .fillMaxSize()
            .padding(start = dp, top = 40.dp, end = dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // fillMaxWidth(0.40f) is measured against the Row's width after the horizontal page
        // padding has been taken off.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.40f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top
        ) {

            FavoriteTextComponent(vm.selectedFavorites)
            Spacer(
                modifier = Modifier
                    .padding(top = 20.dp)
            )
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier
                    .fillMaxSize(),
                state = lazyGridState,
                verticalArrangement = Arrangement.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = {
                    items(favoriteScreenItems.size) {
                        FavoriteCompetitionComponent(
                            favoriteScreenItems[it].competition,
                            vm.selectedCompetition,
                            it == favoriteScreenItems.lastIndex,
                            it == 0
                        ) { name, position ->
                            vm.selectedCompetition.value = Pair(name, position)
                        }
                    }

                    item {
                    }
                }
            )
        }
        // Unlike the phone layout, this grid is always drawn, even when no competition matches and
        // the team list is empty.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = {

                items(listOfAllItems.size) {

                    FavoriteTeamComponent(listOfAllItems[it],vm.selectedFavorites) { i->
                        vm.onFavoriteTeamClicked(i)
                    }

                }

                val size = 5 - listOfAllItems.size % 5

                items(size) {
                    // Same padding rule with five columns: 12 teams give 12 % 5 = 2, so 3 blanks;
                    // an empty list gives 0 % 5 = 0, so one row of 5 blank tiles.
                    EmptyTeamComponent()
                }

                item {
                }

            }
        )
    }
}

/**
 * A 108 dp square tile for one team, or for the whole competition. Its look and clickability come
 * from whether its favoriteId is in selectedFavorites.
 */
@Composable
internal fun FavoriteTeamComponent(
    favoriteScreenItem: FavoriteScreenItem,
    selectedFavorites: MutableStateFlow<List<Int>>,
    remove: (Int) -> Unit
) {
    // Derived from the shared list on each recomposition, so the view model's list, not this local
    // variable, decides what is shown.
    var isSelected = selectedFavorites.collectAsState().value.any { it == favoriteScreenItem.favoriteId }
    // Once exactly three favorites are chosen, every unchosen tile ignores clicks; chosen tiles
    // stay clickable so one can be removed to free a slot.
    val isUnSelectable = selectedFavorites.collectAsState().value.size == 3 && !isSelected
    val alpha = 1.0f
    val overlay = 0.0f
    val selectedClickable = if (isUnSelectable) false else true
    val text = if (isSelected) Color.Black else Color.White
    val tile =
        if (isSelected) Color.White else colorResource(id = R.color.dark_blue_13)
    // Both logo URLs are the CMS base endpoint followed by the item's light or dark logo path.
    val light = "${LocalContext.current.cms?.endpoint_base}${favoriteScreenItem.favoriteLogoPath}"
    val dark = "${LocalContext.current.cms?.endpoint_base}${favoriteScreenItem.favoriteLogoPathDark}"
    val spacer = if (favoriteScreenItem.isCompetition) 15.dp else 10.dp
    // A tile that stands for the whole competition shows a fixed two-line label and a larger gap
    // above it instead of a team name.
    val title = if(favoriteScreenItem.isCompetition) "Ganzer\nWettbwerb" else favoriteScreenItem.favoriteTeamName

    Box(
        modifier = Modifier
            .size(108.dp)
            .clip(shape = RoundedCornerShape(4.dp))
            .background(color = tile)
            .clickable {
                // The click is dropped while isUnSelectable is true; otherwise the id goes to the
                // callback, which the screens route to vm.onFavoriteTeamClicked.
                if (selectedClickable) {
                    isSelected = !isSelected
                    remove.invoke(favoriteScreenItem.favoriteId)
                }
            },
        contentAlignment = Alignment.TopStart
    ) {

        if (isSelected) {
            Image(
                modifier = Modifier
                    .size(26.dp)
                    .align(Alignment.TopEnd),
                painter = painterResource(id = R.drawable.ic_check_mark),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.green_1))
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
            ) {

                // Both logos are stacked and always loaded, and selection only swaps their alpha
                // between 1 and 0: an unselected white-on-blue tile shows the light logo, and a
                // selected white tile shows the dark one.
                AsyncImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(if (isSelected) overlay else alpha),

                    model = light,
                    contentDescription = null
                )
                AsyncImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(if (isSelected) alpha else overlay),
                   model = dark,
                    contentDescription = null
                )

            }

            Spacer(modifier = Modifier.height(spacer))

            // The label is 13 sp on tablets, where the five-column grid makes tiles narrower, and
            // 16 sp on phones.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = title,
                color = text,
                fontSize = if (LocalContext.current.isTablet()) 13.sp else 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * A bold headline and a smaller subtext, both built from the number of favorites still free out of
 * three.
 */
@Composable
private fun FavoriteTextComponent(selectedFavorites: MutableStateFlow<List<Int>>) {
    // The remaining count: with 1 favorite chosen, max is 2; with 3 chosen, it is 0, which
    // switches both texts to their "maximum reached" strings.
    val max = 3 - selectedFavorites.collectAsState().value.size
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .padding(top = 15.dp)
        )


        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = getHeadlineText(max, false),
            color = Color.White,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            textAlign = TextAlign.Start,
        )

        Spacer(
            modifier = Modifier
                .padding(top = 10.dp)
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = getHeadlineText(max, true),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Start,
            lineHeight = 26.sp
        )
    }
}

/**
 * Picks one of four string resources, the headline or the subtext in a normal or a "maximum
 * reached" form, depending on sub and on whether i is zero.
 */
@Composable
private fun getHeadlineText(i: Int, sub: Boolean): String {
    val id = if (sub) {
        if (i == 0) {
            R.string.favorite_subtext_maximum_reached
        } else {
            R.string.favorite_subtext
        }
    } else {
        if (i == 0) {
            R.string.favorite_headline_maximum_reached
        } else {
            R.string.favorite_headline
        }
    }
    // Every capital X in the resource text is replaced by the count, so "X" acts as a placeholder;
    // i = 2 turns each X into "2".
    return stringResource(id = id).replace("X", i.toString())
}

/**
 * A 72 dp row for one competition showing its name, a counter of its active favorites and a
 * trailing icon. The get callback receives its name and position.
 */
@Composable
internal fun FavoriteCompetitionComponent(
    favoriteScreenCompetitionItem: FavoriteScreenCompetitionItem,
    selectedCompetition: MutableStateFlow<Pair<String, Int>>,
    showDivider: Boolean,
    rounded: Boolean,
    get: (String, Int) -> Unit,
) {
    // Selection is decided by comparing names, so two entries with the same name would both be
    // highlighted.
    val isSelected =
        selectedCompetition.collectAsState().value.first == favoriteScreenCompetitionItem.favoriteCompetitionName
    // True for the item whose position is one less than the selected pair's position. For example,
    // with position 4 selected, the item at position 3 matches.
    val isCurrent =
        selectedCompetition.collectAsState().value.second - 1 == favoriteScreenCompetitionItem.position
    val tile =
        if (isSelected) colorResource(id = R.color.dark_blue_15) else colorResource(id = R.color.dark_blue_13)
    // rounded is true for the first row and showDivider for the last, so a list with only one row
    // is rounded on all four corners.
    val shape = RoundedCornerShape(
        topStart = if (rounded) 8.dp else 0.dp,
        topEnd = if (rounded) 8.dp else 0.dp,
        bottomEnd = if (showDivider) 8.dp else 0.dp,
        bottomStart = if (showDivider) 8.dp else 0.dp,
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(shape = shape)
            .background(tile)
            .clickable {
                get.invoke(favoriteScreenCompetitionItem.favoriteCompetitionName, favoriteScreenCompetitionItem.position)
            }

    ) {

        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                modifier = Modifier
                    .wrapContentSize(),
                text = favoriteScreenCompetitionItem.favoriteCompetitionName,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Start,
            )

            Spacer(modifier = Modifier.width(10.dp))

            FavoriteCounterComponent(favoriteScreenCompetitionItem.activeFavoritesCount)

        }

        Box(
            modifier = Modifier
                .padding(end = 20.dp)
                .align(Alignment.CenterEnd)
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_back_1),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                alignment = Alignment.Center
            )

        }

        // && binds tighter than ||, so the 1 dp divider is left out on the last row, on the
        // selected row, and on tablets on the row just above the selected one.
        if (!(showDivider || isSelected || LocalContext.current.isTablet() && isCurrent)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(start = 20.dp)
                    .align(Alignment.BottomCenter)
                    .background(colorResource(id = R.color.gray_6))
            )
        }

    }
}

/**
 * Collects this competition's own count flow, so the badge updates without the parent list
 * recomposing.
 */
@Composable
private fun FavoriteCounterComponent(activeFavoritesCount: MutableStateFlow<Int>) {
    val counter = activeFavoritesCount.collectAsState().value
    // For zero or a negative count, nothing is drawn and the Row ends after the spacer.
    if (counter > 0) {
        Box(modifier = Modifier.size(24.dp)) {

            Canvas(modifier = Modifier.size(24.dp), onDraw = {
                drawCircle(color = Color.White)
            })

            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                text = counter.toString(),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * A blank box the same 108 dp size as a team tile, so padding cells keep the last grid row aligned
 * with the rows above it.
 */
@Composable
internal fun EmptyTeamComponent() {
    Box(
        modifier = Modifier
            .size(108.dp)
    )
}
