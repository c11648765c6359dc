/*
 * Shows a menu of the user's favorites as a rounded panel anchored near the bottom of the screen.
 * Behind the panel sits a full-screen layer that closes the menu when tapped. The panel lists one
 * row per favorite and then one edit row. Each row is registered with the view model's
 * favoriteEditFocusHelper in the same order, so keyboard focus follows the list. Clicks turn into
 * actions passed to vm.actionUseCase, and the edit and favorite clicks also send a TealiumTracker
 * event first.
 */
package de.meldalio.sport.presentation.ui.compose.favorite

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItem
import de.meldalio.sport.domain.action.FavoriteMenuCloseClicked
import de.meldalio.sport.domain.action.FavoriteMenuEditClicked
import de.meldalio.sport.domain.action.FavoriteMenuFavoriteClicked
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.accessibility.getPageKeyActions
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.utils.getCms
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel

/**
 * Draws the overlay and panel from vm.personalFavorites and wires every row to the shared focus
 * helper. The helper receives this composition's coroutine scope before any row registers with it.
 */
@Composable
fun FavoriteEditMenu(vm: MainActivityViewModel) {
    val isTablet = LocalContext.current.isTablet()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val localFocusManager = LocalFocusManager.current

    // Reassigned on every recomposition. rememberCoroutineScope is cancelled when the menu leaves
    // composition, so any work the helper launches here ends with the menu.
    vm.favoriteEditFocusHelper.coroutineScope = coroutineScope

    // The list is read through State, so each new emission recomposes the panel and rebuilds both
    // the rows and their navigation items.
    val favoritesFiltered = vm.personalFavorites.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {

        // Declared first, so it draws beneath the panel. Its semantics give screen readers a close
        // label for the same action the click performs.
        Box(modifier = Modifier
            .fillMaxSize()
            .focusable()
            .semantics {
                setCloseContentDescription(context)
            }
            .clickable {
                onCloseClicked(vm)
            })

        // The padding comes before clip and background, so the insets stay outside the dark
        // rounded panel. On tablets the panel is pushed inward by 550dp on the left and 315dp on
        // the right; on phones the inset is 20dp per side. On both it sits 100dp above the bottom
        // edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = if (isTablet) 550.dp else 20.dp,
                    end = if (isTablet) 315.dp else 20.dp,
                    top = 0.dp,
                    bottom = 100.dp
                )
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(R.color.dark_blue_13))
                .addFocusSettings(
                    vm.favoriteEditFocusHelper.getPageKeyActions(
                        context,
                        localFocusManager,
                    )
                )
                .disableScreenReader(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The list index becomes the layout position, and the item the helper returns replaces
            // the local one before it reaches the row. With three favorites the rows get positions
            // 0, 1 and 2.
            favoritesFiltered.value.forEachIndexed { index, item ->
                var commonParentNavigationItem: INavigationItem = CommonNavigationItem(
                    layoutPosition = index
                )
                commonParentNavigationItem = vm.favoriteEditFocusHelper
                    .attachAndGetParentNavigationItem(commonParentNavigationItem)
                FavoriteComponent(
                    commonParentNavigationItem,
                    item
                ) { onFavoriteItemEdited(item, vm) }
            }

            // The edit row takes the position one past the last favorite, so it always comes last:
            // position 3 after three favorites, or 0 when the list is empty.
            var commonNavigationItem: INavigationItem = CommonNavigationItem(
                layoutPosition = favoritesFiltered.value.size
            )
            commonNavigationItem = vm.favoriteEditFocusHelper
                .attachAndGetParentNavigationItem(commonNavigationItem)
            FavoriteEditComponent(
                commonNavigationItem,
            ) {
                onEditMenuClicked(vm)
            }
        }
    }
}

/**
 * Row showing a single favorite with its logo and name.
 */
@Composable
private fun FavoriteComponent(
    item: INavigationItem,
    favoriteItem: FavoriteScreenItem,
    onItemClick: () -> Unit,
) {

    // Focus settings are chained before the clickable in the Box below, so the focus border from
    // CustomFocusBorderProperties wraps the full 72dp row.
    val parentModifier = Modifier
        .fillMaxWidth()
        .height(72.dp)
        .addFocusSettings(
            focusProperties = CustomFocusProperties(focusItem = item),
            borderProperties = CustomFocusBorderProperties()
        )

    Box(modifier = parentModifier.clickable {
        onItemClick()
    }) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            // The CMS web endpoint is prefixed to the logo path. If getCms() or its endpoint is
            // null, orEmpty leaves only favoriteLogoPath as the URL.
            val imageUrl = "${context.getCms()?.endpoint_web.orEmpty()}${favoriteItem.favoriteLogoPath}"


            // The logo has no description, so a screen reader relies on the team name text beside
            // it.
            AsyncImage(
                model = imageUrl,
                modifier = Modifier
                    .size(40.dp),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(15.dp))
            Text(
                text = favoriteItem.favoriteTeamName,
                modifier = Modifier.wrapContentSize(),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = de.meldalio.sport.presentation.ui.compose.fonts,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )
        }

        // A 1dp divider drawn along the bottom of every favorite row, indented 20dp to line up
        // with the row content.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(start = 20.dp)
            .align(Alignment.BottomCenter)
            .background(Color(0x4D939CBA)))
    }
}

/**
 * This composable has options to edit the favorites.
 */
@Composable
private fun FavoriteEditComponent(
    item: INavigationItem,
    onItemClick: () -> Unit,
) {
    // Builds the same modifier chain as a favorite row, with the clickable appended in a second
    // step.
    var parentModifier = Modifier
        .fillMaxWidth()
        .height(72.dp)
        .addFocusSettings(
            focusProperties = CustomFocusProperties(focusItem = item),
            borderProperties = CustomFocusBorderProperties()
        )

    parentModifier = parentModifier.clickable {
        onItemClick()
    }

    Box(modifier = parentModifier) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The edit icon is decorative, and the text label next to it carries the meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(15.dp))
            Text(
                text = "Favoriten bearbeiten",
                modifier = Modifier.wrapContentSize(),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = de.meldalio.sport.presentation.ui.compose.fonts,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Sends the tracking event with no favorite identifier, then dispatches the edit action.
 */
private fun onEditMenuClicked(model: MainActivityViewModel) {
    TealiumTracker.getInstance().track(TrackingDynamicEvent.FavoriteEditMenu())
    model.actionUseCase.invoke(FavoriteMenuEditClicked())
}

/**
 * Written as an extension on the semantics receiver so it can be called inside the overlay's
 * semantics block. The label is read from string resources each time the block runs.
 */
private fun SemanticsPropertyReceiver.setCloseContentDescription(context: Context) {
    contentDescription =
        context.getString(R.string.screen_reader_favorite_edit_dialog_close)
}

/**
 * Dispatches the close action only; unlike the other two handlers it sends no tracking event.
 */
private fun onCloseClicked(model: MainActivityViewModel) {
    model.actionUseCase.invoke(FavoriteMenuCloseClicked())
}

/**
 * Tracks the favorite's tracking identifier before dispatching. The id sent depends on the kind: a
 * competition sends favoritePageId and a team sends favoriteId. This path always reports the click
 * as not coming from keyboard navigation.
 */
private fun onFavoriteItemEdited(item: FavoriteScreenItem, model: MainActivityViewModel) {
    TealiumTracker.getInstance().track(TrackingDynamicEvent.FavoriteEditMenu(item.favoriteTrackingIdentifier))

    model.actionUseCase.invoke(
        FavoriteMenuFavoriteClicked(
            favoriteName = item.favoriteTeamName,
            favoriteId = if (item.isCompetition) item.favoritePageId else item.favoriteId,
            isCompetition = item.isCompetition,
            fromKeyboardNavigation = false,
        )
    )
}
