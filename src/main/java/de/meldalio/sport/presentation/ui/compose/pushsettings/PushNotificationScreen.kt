/*
 * Draws the push notification settings as Compose pages, each built from a flow of typed items
 * that the view model holds. PushNotificationScreen stacks the overview, league and team pages in
 * one Box, in that order. Each page draws only while its flow holds a list, so a later page that
 * has items covers the earlier ones. PushNotificationContentScreen picks a row composable by each
 * item's viewType, and that row casts item.details to the details class for that type. Taps are
 * sent out as actions through actionUseCase; the one direct state change here is a switch writing
 * its own isActive flow. On tablets the overview and league pages sit side by side, with the team
 * page drawn over both.
 */
package de.meldalio.sport.presentation.ui.compose.pushsettings

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.PushNotificationChannelDetails
import de.meldalio.sport.data.entities.PushNotificationHeaderTitleDetails
import de.meldalio.sport.data.entities.PushNotificationItem
import de.meldalio.sport.data.entities.PushNotificationSwitchDetails
import de.meldalio.sport.data.entities.PushNotificationViewType
import de.meldalio.sport.domain.action.PushNotificationChannelClicked
import de.meldalio.sport.domain.action.PushNotificationOnboardingClosed
import de.meldalio.sport.domain.action.PushNotificationSwitchToggled
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.viewmodels.PushNotificationViewModel
import de.meldalio.sport.ui.pushnotifications.PushWooshHelper
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The card's size comes from its text box, as the onboarding's buttons. Tapping it reports the
 * close action instead of changing state here.
 */
@Composable
private fun ButtonComponent(actionUseCase: IPerformActionUseCase) {

    // Filling the space it is given lets the card be aligned to the bottom centre; the 80dp bottom
    // padding then lifts it clear of the edge.
    Box(modifier = Modifier.fillMaxSize()) {
        Card(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomCenter)
                .padding(bottom = 80.dp)
                .clickable {
                    // The card only reports the action; whether the button disappears depends on
                    // showOnboardingFinishButton, which this file does not set.
                    actionUseCase(PushNotificationOnboardingClosed())
                },
            backgroundColor = colorResource(R.color.magenta),
            elevation = 8.dp,
        ) {
            // The card wraps its content, so this fixed 200x50dp box sets the card's size whatever
            // the length of the translated text.
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .width(200.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.button_finish),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = fonts,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Draws one tappable channel row whose details must be PushNotificationChannelDetails, or every
 * cast below throws ClassCastException. The row is highlighted when the given flow holds this
 * channel's id. Callers that pass no flow get a fresh default flow that nothing else writes to, so
 * nothing outside can change the highlight.
 */
@Composable
private fun ChannelComponent(item: PushNotificationItem<*>, flow: MutableStateFlow<String> = MutableStateFlow("")) {
    // Collecting the flow as state recomposes the row whenever the selected channel id changes.
    val channelId by flow.collectAsState()
    // For example, if the flow holds "abc" and this channel's channelId is "abc", the row gets
    // dark_gray_4; every other row keeps dark_blue_4.
    val bgColor = if (channelId == (item.details as PushNotificationChannelDetails).channelId) colorResource(R.color.dark_gray_4) else colorResource(R.color.dark_blue_4)
    val dividerColor = colorResource(R.color.dark_gray_4)

    // Only the first row of a group rounds its top corners and only the last rounds its bottom
    // corners, so consecutive rows read as one card; a row that is both first and last is rounded
    // on all four corners.
    Box(
        modifier = Modifier
            .height(80.dp)
            .fillMaxWidth()
            .background(
                bgColor,
                shape = RoundedCornerShape(
                    topStart = if ((item.details as PushNotificationChannelDetails).isFirstPosition) 6.dp else 0.dp,
                    topEnd = if ((item.details as PushNotificationChannelDetails).isFirstPosition) 6.dp else 0.dp,
                    bottomEnd = if ((item.details as PushNotificationChannelDetails).isLastPosition) 6.dp else 0.dp,
                    bottomStart = if ((item.details as PushNotificationChannelDetails).isLastPosition) 6.dp else 0.dp
                )
            )
            .clickable {
                // The click event carries the channel's id, parent id, logo, title and switch
                // list, all taken from the row's own data.
                val dets = item.details as PushNotificationChannelDetails
                dets.actionUseCase(
                    PushNotificationChannelClicked(
                        channelId = dets.channelId,
                        parentChannelId = dets.parentChannelId,
                        channelLogo = dets.logo,
                        channelTitle = item.title,
                        switches = dets.switches
                    )
                )
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // When showLogo is false, the 60dp logo and its 15dp gap are both left out, so the
            // title starts right at the row padding.
            if ((item.details as PushNotificationChannelDetails).showLogo) {
                AsyncImage(
                    model = (item.details as PushNotificationChannelDetails).logo,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier.size(60.dp),
                )
                Spacer(modifier = Modifier.width(15.dp))
            }
            Text(
                text = item.title,
                modifier = Modifier.wrapContentSize(),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Start,
            )
            // This weighted spacer takes all the leftover width, which pushes the bell icon to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))
            // The bell shows only while hasSubscription is true; collecting that flow redraws the
            // row when the subscription changes.
            if ((item.details as PushNotificationChannelDetails).hasSubscription.collectAsState().value) {
                Image(
                    painter = painterResource(R.drawable.ic_menu_bell),
                    contentDescription = "",
                    modifier = Modifier.wrapContentSize(),
                    contentScale = ContentScale.Crop
                )
            }

        }
        // Every row but the last of its group gets a divider at its bottom, inset 15dp to line up
        // with the text padding.
        if ((item.details as PushNotificationChannelDetails).isLastPosition.not()) {
            Canvas(
                Modifier
                    .height(2.dp)
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
            )
            {
                // The line runs along the top of the 2dp canvas, 1dp thick, across the full width
                // that remains after the padding.
                drawLine(
                    color = dividerColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx()
                )
            }
        }
    }
}

/**
 * Shows a TITLE_HEADER item that is marked as overview as plain intro text, without a logo, padded
 * 15dp at the sides and 30dp above and below.
 */
@Composable
private fun DescriptionComponent(item: PushNotificationItem<*>) {
    Text(
        text = item.title,
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 15.dp, vertical = 30.dp),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        textAlign = TextAlign.Start,
    )
}

/**
 * Shows a TITLE_HEADER item that is not an overview as a logo followed by a bold title, with 20dp
 * of space above and below. The details must be PushNotificationHeaderTitleDetails or the cast
 * throws.
 */
@Composable
private fun HeadlineComponent(item: PushNotificationItem<*>) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier
                .height(80.dp)
                .fillMaxSize()
                .padding(horizontal = 15.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // ContentScale.Inside keeps the logo's aspect ratio inside the 60dp square, while
            // channel rows use FillBounds and stretch their logos to fill it.
            AsyncImage(
                model = (item.details as PushNotificationHeaderTitleDetails).logo,
                contentDescription = null,
                contentScale = ContentScale.Inside,
                modifier = Modifier.size(60.dp),
            )
            Spacer(modifier = Modifier.width(15.dp))

            Text(
                text = item.title,
                modifier = Modifier.wrapContentSize(),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                textAlign = TextAlign.Start,
            )

        }

        Spacer(modifier = Modifier.height(20.dp))
    }

}

/**
 * Shows a TITLE_BODY item as a bold section title. It has 25dp above and only 10dp below, which
 * places it closer to the rows under it.
 */
@Composable
private fun SectionHeadlineComponent(item: PushNotificationItem<*>) {
    Text(
        text = item.title,
        modifier = Modifier
            .wrapContentSize()
            .padding(start = 15.dp, top = 25.dp, end = 0.dp, bottom = 10.dp),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts,
        textAlign = TextAlign.Start,
    )
}

/**
 * Draws one switch row whose details must be PushNotificationSwitchDetails. It uses the same
 * corner and divider rules as the channel rows, but the row itself cannot be tapped.
 */
@Composable
private fun ToggleComponent(item: PushNotificationItem<*>) {
    val dividerColor = colorResource(R.color.dark_gray_4)
    Box(
        modifier = Modifier
            .height(80.dp)
            .fillMaxWidth()
            .background(
                colorResource(R.color.dark_blue_4),
                shape = RoundedCornerShape(
                    topStart = if ((item.details as PushNotificationSwitchDetails).isFirstPosition) 6.dp else 0.dp,
                    topEnd = if ((item.details as PushNotificationSwitchDetails).isFirstPosition) 6.dp else 0.dp,
                    bottomEnd = if ((item.details as PushNotificationSwitchDetails).isLastPosition) 6.dp else 0.dp,
                    bottomStart = if ((item.details as PushNotificationSwitchDetails).isLastPosition) 6.dp else 0.dp
                )
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.title,
                modifier = Modifier.wrapContentSize(),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.weight(1f))
            (item.details as PushNotificationSwitchDetails).isActive.collectAsState().value.run {
                // The switch shows the collected isActive value. Writing the flow first makes the
                // switch flip at once. The remote update and the action follow only when
                // MiscSettings.isPlayServicesAvailable is true; otherwise only the local flow
                // changes.
                Switch(
                    checked = this,
                    onCheckedChange = { checked ->

                        (item.details as PushNotificationSwitchDetails).isActive.value = checked

                        if (MiscSettings.isPlayServicesAvailable) {

                            // The switch tag is built from the team channel id and the switch id
                            // joined by an underscore: team "t1" and switch "goal" give "t1_goal".
                            // The league channel id is passed as its own argument.
                            PushWooshHelper.getInstance().setActive(
                                (item.details as PushNotificationSwitchDetails).teamChannelId + "_" + (item.details as PushNotificationSwitchDetails).switchId,
                                (item.details as PushNotificationSwitchDetails).leagueChannelId,
                                checked
                            )

                            (item.details as PushNotificationSwitchDetails).actionUseCase(
                                PushNotificationSwitchToggled(
                                    isActive = checked,
                                    switchId = (item.details as PushNotificationSwitchDetails).switchId,
                                    teamChannelId = (item.details as PushNotificationSwitchDetails).teamChannelId,
                                    leagueChannelId = (item.details as PushNotificationSwitchDetails).leagueChannelId
                                )
                            )
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.magenta),
                        checkedTrackColor = colorResource(R.color.magenta),
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = colorResource(R.color.dark_gray_4),
                    )
                )
            }
        }

        // Same rule as for channel rows: every row except the last of its group is followed by an
        // inset divider.
        if ((item.details as PushNotificationSwitchDetails).isLastPosition.not()) {
            Canvas(
                Modifier
                    .height(2.dp)
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
            )
            {
                drawLine(
                    color = dividerColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx()
                )
            }
        }
    }
}

/**
 * Draws one settings page on an opaque dark_blue_1 background that fills its parent. It picks one
 * composable per item by viewType, using the item index as the list position. currentActiveLeague
 * is handed only to channel rows, which use it for the highlight.
 */
@Composable
fun PushNotificationContentScreen(
    data: MutableStateFlow<List<PushNotificationItem<*>>?>,
    currentActiveLeague: MutableStateFlow<String> = MutableStateFlow("")
) {
    // A page without items (null) draws nothing, so it does not cover the pages beneath it.
    data.collectAsState().value?.let { value ->
        Box(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.dark_blue_1))) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(value.size) {
                    when (value[it].viewType) {
                        PushNotificationViewType.TITLE_HEADER -> {
                            val d = value[it].details as PushNotificationHeaderTitleDetails
                            // isOverview chooses between the plain intro text and the headline
                            // with a logo, for the same TITLE_HEADER view type.
                            when (d.isOverview) {
                                true -> {
                                    DescriptionComponent(value[it])
                                }

                                else -> {
                                    HeadlineComponent(value[it])
                                }
                            }
                        }

                        PushNotificationViewType.CHANNEL -> {
                            // Channel rows are the only ones that receive the active league flow,
                            // because they alone compare against it.
                            ChannelComponent(value[it], currentActiveLeague)
                        }

                        PushNotificationViewType.TITLE_BODY -> {
                            SectionHeadlineComponent(value[it])
                        }

                        PushNotificationViewType.SWITCH -> {
                            ToggleComponent(value[it])
                        }
                    }
                }
                item {
                }
            }
        }
    }

}


/**
 * Root of the push settings screen: it picks the layout from vm.isTablet, then draws the
 * onboarding finish button over the pages when the view model's flag is true.
 */
@Composable
fun PushNotificationScreen(vm: PushNotificationViewModel) {
    Box(modifier = Modifier.fillMaxSize()) {

        when (vm.isTablet) {
            true -> {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 15.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The overview column gets 30% of the row and receives activeTabletLeaguePage,
                    // so the league shown on the right is highlighted on the left.
                    Box(modifier = Modifier.weight(0.3f)) {
                        PushNotificationContentScreen(vm.overviewPage, vm.activeTabletLeaguePage)
                    }
                    // The remaining 70% holds the league page between two 10% spacers, so the page
                    // gets 0.8 of 0.7, which is 56% of the padded width.
                    Row(
                        modifier = Modifier.weight(0.7f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.weight(0.1f))
                        Box(modifier = Modifier.weight(0.8f)) {
                            PushNotificationContentScreen(vm.leaguePage)
                        }
                        Spacer(modifier = Modifier.weight(0.1f))
                    }
                }
                // The team page comes after the row and fills the whole Box, so once it has items
                // it covers both columns.
                PushNotificationContentScreen(vm.teamPage)
            }

            else -> {
                // On phones the three pages are stacked in full size; for example, with a league
                // list present and the team flow null, the league page covers the overview.
                PushNotificationContentScreen(vm.overviewPage)
                PushNotificationContentScreen(vm.leaguePage)
                PushNotificationContentScreen(vm.teamPage)
            }
        }

        // The button comes after the pages, so it is drawn on top of whichever page is showing.
        vm.showOnboardingFinishButton.collectAsState().value.run {
            if (this) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 20.dp)
                ) {
                    // The two bottom paddings add up, 20dp here plus 80dp inside ButtonComponent,
                    // so the card sits 100dp above the bottom edge.
                    ButtonComponent(vm.actionUseCase)
                }
            }
        }
    }
}
