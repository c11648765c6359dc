/*
 * Shows a small rounded card that reports the result of a favorite add, remove or sync request,
 * driven by a nullable state flow. Each recomposition reads the current state, derives whether it
 * is one of the three error values, and uses that single flag to pick both the icon and whether it
 * is tinted. The message text is chosen separately, one string per known state. A null state
 * composes nothing, so the card appears and disappears as the flow's value changes.
 */
package de.meldalio.sport.presentation.ui.compose.favorite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.meldalio.sport.R
import de.meldalio.sport.data.entities.personalization.FavoriteRequestState
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.compose.fonts

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The flow is only read here; the card stays visible until whoever owns the flow sets it back to
 * null.
 */
@Composable
fun FavoriteChangedDialog(flow: MutableStateFlow<FavoriteRequestState?>) {
    // Collecting as state makes every new value in the flow recompose this dialog with a fresh
    // icon, tint and message.
    val state = flow.collectAsState()
    // Phones get a 30dp top offset on the card, tablets none.
    val isTablet = LocalContext.current.isTablet()
    // ADDED_ERROR, REMOVED_ERROR and SYNC_ERROR count as failures; every other value, null
    // included, counts as success for icon and tint.
    val isErrorState = state.value == FavoriteRequestState.ADDED_ERROR
            || state.value == FavoriteRequestState.REMOVED_ERROR
            || state.value == FavoriteRequestState.SYNC_ERROR
    val image = if (isErrorState) {
        painterResource(id = R.drawable.ic_failed)
    } else {
        painterResource(id = R.drawable.ic_checked)
    }
    // Any state without its own branch, null included, gets an empty message; for null the card is
    // not shown anyway.
    val message = when (state.value) {
        FavoriteRequestState.ADDED -> stringResource(id = R.string.favorite_toolbar_dialog_selected)
        FavoriteRequestState.REMOVED -> stringResource(id = R.string.favorite_toolbar_dialog_un_selected)
        FavoriteRequestState.ADDED_ERROR -> stringResource(id = R.string.favorite_toolbar_dialog_selected_error)
        FavoriteRequestState.REMOVED_ERROR -> stringResource(id = R.string.favorite_toolbar_dialog_un_selected_error)
        FavoriteRequestState.SYNC_ERROR -> stringResource(id = R.string.favorite_toolbar_dialog_sync_error)
        else -> {
            ""
        }
    }
    // Both resources above are resolved even when the state is null; only the card itself is
    // skipped.
    if (state.value != null) {
        Card(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(top = if (isTablet) 0.dp else 30.dp),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = colorResource(id = R.color.black_2)
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The row pads only horizontally, so this spacer and the one at the end supply the
                // card's vertical padding.
                Spacer(modifier = Modifier.height(15.dp))

                // The row paints the same color and corner radius as the card, so it blends into
                // it rather than showing as a separate box.
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            color = colorResource(id = R.color.black_2),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = image,
                        modifier = Modifier.size(26.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = if (!isErrorState) {
                            ColorFilter.tint(colorResource(id = R.color.green_1))
                        } else {
                            null
                        },
                        contentDescription = null
                    )
                    // Keeps a fixed 10dp gap between the 26dp icon and the message.
                    Spacer(modifier = Modifier.width(10.dp))

                    Text(
                        text = message,
                        modifier = Modifier.wrapContentSize(),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fonts,
                        textAlign = TextAlign.Start,
                        lineHeight = 26.sp
                    )
                }
                // Matches the top spacer so the text row sits centered vertically inside the card.
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
