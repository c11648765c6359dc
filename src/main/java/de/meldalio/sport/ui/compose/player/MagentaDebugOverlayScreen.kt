/*
 * Renders a debug overlay for the player while the view model's overlayVisibility flow is true.
 * The overlay is a weighted row of info sections on the left, a column of checkboxes on the right,
 * and a close button. Info sections and checkboxes read StateFlows from DebugOverlayViewModel, and
 * checkbox clicks go back through onCheckBoxClicked. Keyboard focus runs through
 * EventPageFocusHelper: the player navigation item's DEBUG_BUTTON child stands for the
 * close-button container, and its childNavigationItems are matched by index to the checkboxes. Up
 * and Down walk those children with onFocusNext, while Escape and the close button hide the
 * overlay and hand focus back to the player container.
 */
package de.meldalio.sport.ui.compose.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonComposePlayerNavigationChildItem
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.KeyInputItem
import de.meldalio.sport.data.entities.keyboardnavigation.PlayerNavigationChildType
import de.meldalio.sport.data.entities.keyboardnavigation.PlayerNavigationItem
import de.meldalio.sport.isTablet
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayCheckBoxItem
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayInfoItem
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.fonts
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Entry point of the overlay. The key handlers, both content columns and the close button all
 * share the one DEBUG_BUTTON navigation item, which getPlayerChildNavigationItem looks up again on
 * each use.
 */
@Composable
fun MagentaDebugOverlayScreen(viewModel: DebugOverlayViewModel, eventPageFocusHelper: EventPageFocusHelper) {
    // visibility for this debug-overlay is determined by 'overlayVisibility'
    val visibility = viewModel.overlayVisibility.collectAsState().value
    // When hidden, nothing is composed and the key handlers are not attached. The LaunchedEffect
    // below sits outside this block, so it still sees every change of visibility.
    if (visibility) {
        // handling of key-events
        val keyListItems: List<KeyInputItem> = listOf(
            KeyInputItem(
                key = Key.Escape,
                action = {
                    viewModel.toggleDebugOverlayVisibility()
                    resetKeyboardFocus(eventPageFocusHelper)
                    true
                }
            ),
            KeyInputItem(
                key = Key.DirectionUp,
                action = {
                    onFocusNext(
                        next = false,
                        item = getPlayerChildNavigationItem(eventPageFocusHelper)
                    )
                }
            ),
            KeyInputItem(
                key = Key.DirectionDown,
                action = {
                    onFocusNext(
                        next = true,
                        item = getPlayerChildNavigationItem(eventPageFocusHelper)
                    )
                }
            ),
        )

        // The key actions sit on the full-size box, so Escape, Up and Down are handled whichever
        // child holds focus. Escape hides the overlay and resets focus, the same as the close
        // button. Up and Down return whatever onFocusNext reports.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.black_transparent_30p))
                .addFocusSettings(
                    keyActions = keyListItems
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Both children receive this RowScope because weight is only available inside a row.
            // The weights split the width 80/20 on a tablet (8 to 2) and 70/30 otherwise (7 to 3).
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // info
                DebugOverlayInfoComponent(
                    scope = this,
                    viewModel = viewModel
                )

                // The selection column takes the focus helper so each checkbox can be bound to its
                // matching child navigation item.
                DebugOverlaySelectionComponent(
                    scope = this,
                    viewModel = viewModel,
                    eventPageFocusHelper = eventPageFocusHelper
                )
            }

            // close button
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 10.dp)
                    .addFocusSettings(
                        focusProperties = CustomFocusProperties(
                            focusItem = getPlayerChildNavigationItem(eventPageFocusHelper),
                        ),
                        borderProperties = CustomFocusBorderProperties()
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The box around this image uses the DEBUG_BUTTON item itself as its focus target.
                // This is where onFocusNext sends focus when Up is pressed on the first checkbox.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_1),
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .clickable {
                            // The order is hide first, then hand focus back to the player
                            // container, the same as the Escape key action.
                            viewModel.toggleDebugOverlayVisibility()
                            resetKeyboardFocus(eventPageFocusHelper)
                        },
                    contentScale = ContentScale.FillBounds,
                )

            }
        }
    }

    // request focus
    LaunchedEffect(key1 = visibility) {
        // Runs each time visibility flips, but acts only when the overlay has just been shown and
        // some page navigation item was last active or focused. It then focuses the DEBUG_BUTTON
        // container and clears every child flag. With no child marked lastActiveItem, the next
        // Down or Up goes to the first checkbox through the else branch of onFocusNext.
        if (visibility) {
            // When the page had no keyboard focus at all, such as after touch input, the overlay
            // leaves focus where it is.
            if (eventPageFocusHelper.focusNavigationItems.any { it.lastActiveItem || it.hasFocus }) {
                getPlayerChildNavigationItem(eventPageFocusHelper)?.apply {
                    focusRequester.requestFocus()
                    resetChildFocus(childItem = this)
                }
            }
        }
    }
}

/**
 * Left-hand list of info sections. Its width comes from the row weight, so it only works when
 * called with the overlay's RowScope.
 */
@Composable
fun DebugOverlayInfoComponent(scope: RowScope, viewModel: DebugOverlayViewModel) {
    // state container scroll
    val scrollState = rememberScrollState()

    // Get the current context
    val context = LocalContext.current

    // container
    val containerWeight = with(scope) { if (context.isTablet()) 8F else 7F }
    // weight is an extension on RowScope, so it is applied inside with(scope). The width and
    // height fills chained afterwards then size the column within the space that weight assigns to
    // it.
    val containerModifier = with(scope) {
        Modifier.Companion
            .scrollable(scrollState, orientation = Orientation.Vertical)
            .weight(containerWeight)
    }
        .fillMaxWidth()
        .fillMaxHeight()
        .padding(start = 15.dp)

    // A lazy list of one section per entry in viewModel.infoItems.
    LazyColumn(modifier = containerModifier) {
        // An empty leading item comes before the info sections.
        item { }

        // Indexes into viewModel.infoItems and picks a section composable by subtype. Subtypes not
        // listed here render nothing, and each section can also render nothing while its
        // isSelected flow is false.
        items(count = viewModel.infoItems.size) { index ->
            // info content
            when (val infoItem = viewModel.infoItems[index]) {
                is DebugOverlayInfoItem.DeviceInfo -> DebugOverlayDeviceInfoComponent(deviceInfo = infoItem)
                is DebugOverlayInfoItem.NetworkInfo -> DebugOverlayNetworkInfoComponent(networkInfo = infoItem)
                is DebugOverlayInfoItem.StreamInfo -> DebugOverlayStreamInfoComponent(streamInfo = infoItem)
                else -> {}
            }
        }
    }
}

/**
 * Right-hand column of checkboxes. Weighted against the info list through the same RowScope and
 * centred vertically at the end edge.
 */
@Composable
fun DebugOverlaySelectionComponent(scope: RowScope, viewModel: DebugOverlayViewModel, eventPageFocusHelper: EventPageFocusHelper) {
    // get the current context
    val context = LocalContext.current

    // container
    val containerWeight = with(scope) { if (context.isTablet()) 2F else 3F }
    val containerModifier = with(scope) {
        Modifier.Companion
            .weight(containerWeight)
    }
        .fillMaxWidth()
        .fillMaxHeight()
        .padding(end = 10.dp)

    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        // The nth checkbox is bound to the nth child of the DEBUG_BUTTON item. With three
        // checkboxes, positions 0 to 2 read childNavigationItems[0..2], so that list must be at
        // least as long as checkBoxItems whenever the DEBUG_BUTTON item exists. When that item is
        // absent, the navigation item is null.
        viewModel.checkBoxItems.forEachIndexed { position, item ->
            DebugOverlayCheckBoxComponent(
                onClick = {
                    viewModel.onCheckBoxClicked(
                        context = context,
                        checkBox = item
                    )
                },
                item = getPlayerChildNavigationItem(eventPageFocusHelper)?.childNavigationItems?.get(position),
                checkBoxItem = item
            )
        }
    }
}

/**
 * One labelled checkbox. item is the navigation entry given to the focus modifier, so keyboard
 * moves in onFocusNext can reach it by its focusRequester.
 */
@Composable
fun DebugOverlayCheckBoxComponent(
    onClick: () -> Unit,
    item: CommonNavigationItem?,
    checkBoxItem: MutableStateFlow<DebugOverlayCheckBoxItem>
) {
    // Two nested flows are collected. The outer one replaces the whole item, and the inner
    // isSelected flow toggles the tick. Collecting both recomposes the row on either kind of
    // change.
    val checkBoxItemCollected = checkBoxItem.collectAsState().value
    val selected = checkBoxItemCollected.isSelected.collectAsState().value

    // container
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // name
        Text(
            text = checkBoxItemCollected.name,
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )

        // checkbox
        Checkbox(
            checked = selected,
            onCheckedChange = { onClick() },
            modifier = Modifier.addFocusSettings(
                focusProperties = CustomFocusProperties(
                    focusItem = item
                ),
                borderProperties = CustomFocusBorderProperties()
            ),
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.magenta),
                uncheckedColor = colorResource(id = R.color.magenta)
            )
        )
    }
}

/**
 * Title and value pair for plain values. A null, empty or blank value becomes the text "No data
 * available". For example, the empty string passed for missing tracks below shows that
 * placeholder.
 */
@Composable
fun DebugOverlayInfoEntryComponent(title: String, value: String?) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
    ) {
        // title
        Text(
            text = "$title: ",
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )

        // value
        val valueFinal = if (!value.isNullOrBlank()) value else "No data available"
        // maxLines is 1, and basicMarquee scrolls a value that is wider than the space it gets
        // instead of leaving it clipped.
        Text(
            text = valueFinal,
            modifier = Modifier
                .basicMarquee()
                .wrapContentHeight()
                .wrapContentWidth(),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Overload for live values. Collecting the flow recomposes the row when the value changes, and a
 * blank value shows the same placeholder as the plain overload.
 */
@Composable
fun DebugOverlayInfoEntryComponent(title: String, value: MutableStateFlow<String>) {
    // Read once per composition. Every later emission triggers a recomposition that reads the new
    // string.
    val collectedValue = value.collectAsState().value
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
    ) {
        // title
        Text(
            text = "$title: ",
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )

        // value
        Text(
            text = collectedValue.ifBlank { "No data available" },
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth(),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }

}

/**
 * Network section. It renders only while networkInfo.isSelected is true, and each field is a live
 * flow, so values update in place.
 */
@Composable
fun DebugOverlayNetworkInfoComponent(networkInfo: DebugOverlayInfoItem.NetworkInfo) {
    // The flow stands in for a visibility switch: while it is false the section has zero height in
    // the lazy list.
    val visibility = networkInfo.isSelected.collectAsState().value
    if (visibility) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // header
            Text(
                text = "Network-Info",
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )

            // spacer
            Spacer(Modifier.padding(top = 5.dp))

            // network-type
            DebugOverlayInfoEntryComponent(
                title = "Type",
                value = networkInfo.networkType
            )

            // network-strength
            DebugOverlayInfoEntryComponent(
                title = "Strength",
                value = networkInfo.networkStrength
            )

            // network-download
            DebugOverlayInfoEntryComponent(
                title = "Download [Mbits]",
                value = networkInfo.networkDownloadSpeed
            )

            // network-upload
            DebugOverlayInfoEntryComponent(
                title = "Upload [Mbits]",
                value = networkInfo.networkUploadSpeed
            )
        }
    }
}

/**
 * Device section. It follows the same pattern as the network section: it is gated by isSelected
 * and shows three live values.
 */
@Composable
fun DebugOverlayDeviceInfoComponent(deviceInfo: DebugOverlayInfoItem.DeviceInfo) {
    val visibility = deviceInfo.isSelected.collectAsState().value
    if (visibility) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // header
            Text(
                text = "Device-Info",
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )

            // spacer
            Spacer(Modifier.padding(top = 5.dp))

            // device-name
            DebugOverlayInfoEntryComponent(
                title = "Device",
                value = deviceInfo.deviceName
            )

            // device-version
            DebugOverlayInfoEntryComponent(
                title = "Android-Version",
                value = deviceInfo.deviceAndroidVersion
            )

            // app-version
            DebugOverlayInfoEntryComponent(
                title = "App-Version",
                value = deviceInfo.deviceAppVersion
            )
        }
    }
}

/**
 * Stream section. It is gated by isSelected and shows seven live values, each falling back to the
 * placeholder when blank.
 */
@Composable
fun DebugOverlayStreamInfoComponent(streamInfo: DebugOverlayInfoItem.StreamInfo) {
    val visibility = streamInfo.isSelected.collectAsState().value
    if (visibility) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // header
            Text(
                text = "Stream-Info",
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )

            // spacer
            Spacer(Modifier.padding(top = 5.dp))

            // session-id
            DebugOverlayInfoEntryComponent(
                title = "Session-ID",
                value = streamInfo.streamSessionId
            )

            // video-id
            DebugOverlayInfoEntryComponent(
                title = "Video-ID",
                value = streamInfo.streamVideoId
            )

            // type / protocol
            DebugOverlayInfoEntryComponent(
                title = "Type",
                value = streamInfo.streamType
            )

            // resolution
            DebugOverlayInfoEntryComponent(
                title = "Resolution [Px]",
                value = streamInfo.streamResolution
            )

            // bitrate
            DebugOverlayInfoEntryComponent(
                title = "Bitrate",
                value = streamInfo.streamBitRate
            )

            // framerate
            DebugOverlayInfoEntryComponent(
                title = "Framerate [F/S]",
                value = streamInfo.streamFrameRate
            )

            // buffer [Seconds]
            DebugOverlayInfoEntryComponent(
                title = "Buffer [S]",
                value = streamInfo.streamBufferInSeconds
            )
        }
    }
}

/**
 * Track lists for video, audio and subtitles. Each group shows a header, then either one indented
 * column per track or a single "Tracks" entry showing the placeholder. The three lists are
 * collected as flows, so the groups recompose when tracks change.
 */
@Composable
fun DebugOverlayStreamTrackInfoComponent(streamInfo: DebugOverlayInfoItem.StreamInfo) {
    val videoTracks = streamInfo.videoTracks.collectAsState().value
    val audioTracks = streamInfo.audioTracks.collectAsState().value
    val subtitleTracks = streamInfo.subtitleTracks.collectAsState().value

    // spacer
    Spacer(Modifier.padding(top = 5.dp))

    // video-tracks - header
    Text(
        text = "Video-Tracks",
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth(),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
    // video-tracks - items
    if (videoTracks.isNotEmpty()) {
        // Numeric and boolean fields are turned into strings for the plain overload. Resolution is
        // joined as width x height, so a 1920 by 1080 track shows 1920x1080.
        videoTracks.forEach { track ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // spacer
                Spacer(Modifier.padding(top = 5.dp))

                // quality
                DebugOverlayInfoEntryComponent(
                    title = "Quality",
                    value = track.name
                )

                // resolution
                DebugOverlayInfoEntryComponent(
                    title = "Resolution [Px]",
                    value = "${track.width}x${track.height}"
                )

                // codec
                DebugOverlayInfoEntryComponent(
                    title = "Codecs",
                    value = track.codecs
                )

                // bitrate
                DebugOverlayInfoEntryComponent(
                    title = "Bitrate",
                    value = track.bitrate.toString()
                )

                // framerate
                DebugOverlayInfoEntryComponent(
                    title = "Framerate [F/S]",
                    value = track.frameRate.toString()
                )

                // supported
                DebugOverlayInfoEntryComponent(
                    title = "Is supported by device",
                    value = track.isSupported.toString()
                )
            }
        }
    } else {
        // The empty string goes to the nullable overload and so appears as "No data available".
        DebugOverlayInfoEntryComponent(
            title = "Tracks",
            value = ""
        )
    }

    // spacer
    Spacer(Modifier.padding(top = 5.dp))

    // audio-tracks - header
    Text(
        text = "Audio-Tracks",
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth(),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
    // audio-tracks- items
    if (audioTracks.isNotEmpty()) {
        // Audio tracks show name, language id and device support, each in its own indented column.
        audioTracks.forEach { track ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // spacer
                Spacer(Modifier.padding(top = 5.dp))

                // name
                DebugOverlayInfoEntryComponent(
                    title = "Name",
                    value = track.name
                )

                // language-id
                DebugOverlayInfoEntryComponent(
                    title = "Language-ID",
                    value = track.languageId
                )

                // supported
                DebugOverlayInfoEntryComponent(
                    title = "Is supported by device",
                    value = track.isSupported.toString()
                )
            }
        }
    } else {
        // Same placeholder row as for empty video tracks.
        DebugOverlayInfoEntryComponent(
            title = "Tracks",
            value = ""
        )
    }

    // spacer
    Spacer(Modifier.padding(top = 5.dp))

    // subtitle-tracks - header
    Text(
        text = "Subtitles-Tracks",
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth(),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
    // subtitle-tracks- items
    if (subtitleTracks.isNotEmpty()) {
        // Subtitle tracks use the same three fields as audio tracks.
        subtitleTracks.forEach { track ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // spacer
                Spacer(Modifier.padding(top = 5.dp))

                // name
                DebugOverlayInfoEntryComponent(
                    title = "Name",
                    value = track.name
                )

                // language-id
                DebugOverlayInfoEntryComponent(
                    title = "Language-ID",
                    value = track.languageId
                )

                // supported
                DebugOverlayInfoEntryComponent(
                    title = "Is supported by device",
                    value = track.isSupported.toString()
                )
            }
        }
    } else {
        // Same placeholder row as for the other empty track groups.
        DebugOverlayInfoEntryComponent(
            title = "Tracks",
            value = ""
        )
    }
}

/**
 * Finds the first PlayerNavigationItem among the helper's items, then its first child of type
 * DEBUG_BUTTON. Returns null if either is missing or the child is not a
 * CommonComposePlayerNavigationChildItem. Callers treat null as "no overlay focus structure".
 */
private fun getPlayerChildNavigationItem(pageFocusHelper: EventPageFocusHelper): CommonComposePlayerNavigationChildItem? {
    // get the current navigationItem from helper
    val navigationItem = pageFocusHelper.focusNavigationItems.firstOrNull { it is PlayerNavigationItem } as? PlayerNavigationItem
    // The cast after firstOrNull keeps the result null rather than throwing when the matching
    // child has another class.
    return navigationItem?.childNavigationItems?.firstOrNull { it.type == PlayerNavigationChildType.DEBUG_BUTTON } as? CommonComposePlayerNavigationChildItem
}

/**
 * Moves keyboard focus one checkbox up or down among the DEBUG_BUTTON children and returns the
 * Boolean given back from the key action. The current position is the layoutPosition of the first
 * child flagged lastActiveItem. This relies on layoutPosition matching the child's index in
 * childNavigationItems.
 */
private fun onFocusNext(next: Boolean, item: CommonComposePlayerNavigationChildItem?): Boolean {
    // early out
    if (item == null) {
        // Without the DEBUG_BUTTON item there is nothing to move, so the key action reports false.
        return false
    }

    // Highest valid child index. With 3 children it is 2, and with no children it is -1.
    val itemsMax = item.childNavigationItems.size - 1
    // Null when no child is flagged lastActiveItem. Otherwise it is the target index, for example
    // position 1 with next gives 2, and position 0 without next gives -1.
    val currentItem = (item.childNavigationItems.firstOrNull { it.lastActiveItem })?.let {
        // move position up or down
        it.layoutPosition + if (next) 1 else -1
    }

    // check
    if (currentItem != null) {
        // Index -1 means Up was pressed on the first checkbox. All child flags are cleared and
        // focus returns to the close-button container.
        if (currentItem == -1) {
            // the upper border was reached, so we need to move
            // to the outer container
            resetChildFocus(item)
            // The container's focusRequester belongs to the close-button box, which uses this same
            // item as its focus target.
            item.focusRequester.requestFocus()
        } else if (currentItem <= itemsMax) {
            // we are inside boundaries
            resetChildFocus(item)
            // Flags are cleared before moving because the position is read with firstOrNull. A
            // stale flag on an earlier child would be picked up next time instead of the new one.
            // With 3 children at position 1 and Down, focus moves to child 2. Down from child 2
            // gives 3, which is above itemsMax and falls to the branch below that returns false.
            item.childNavigationItems[currentItem].focusRequester.requestFocus()
        } else {
            // bottom border reached, do nothing
            return false
        }
    } else {
        // set focus to first item
        (item.childNavigationItems?.firstOrNull())?.let { firstChildNavigationItem ->
            firstChildNavigationItem.focusRequester.requestFocus()
        }
    }
    // Reached after any move inside the list, a move back to the container, or the first-child
    // fallback. The fallback also returns true when there are no children to focus.
    return true
}

/**
 * Clears hasFocus and lastActiveItem on every child, and does nothing for a null item. This leaves
 * onFocusNext with no current position, so its next call starts at the first child.
 */
private fun resetChildFocus(childItem: CommonComposePlayerNavigationChildItem?) {
    childItem?.childNavigationItems?.map {
        it.hasFocus = false
        it.lastActiveItem = false
    }
}

/**
 * Hands focus back to the player container only when some page navigation item is still active or
 * focused. With no keyboard focus in play, closing the overlay leaves focus untouched.
 */
private fun resetKeyboardFocus(pageFocusHelper: EventPageFocusHelper) {
    if (pageFocusHelper.focusNavigationItems.any { it.lastActiveItem || it.hasFocus }) {
        pageFocusHelper.resetPlayerFocusToContainer(false)
    }
}
