/*
 * Builds the panels of an event lane in Compose, each a cropped cover image zoomed by an animated
 * factor, with a shadow and a content overlay, whose focus and click feed an action callback. The
 * public PanelComponent turns a click into a TargetClicked action for a NestedEvent or an
 * EventPageVideoChanged action for a Video, then hands the item to a private overload. That
 * overload derives the width, animated scale, headline, cover URL and screen reader text. It then
 * picks the related-video layout (headline, panel, separator) for RelatedVideoLane and the plain
 * panel for other lane types. In both layouts a remembered focus flag tracks whether the panel
 * holds focus, and a click passes that flag on as isPlayable.
 */
package de.meldalio.sport.presentation.ui.compose.page.panel

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.extension.getBackgroundImage
import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.data.entities.extension.nested.event.getPanelBackgroundImage
import de.meldalio.sport.data.entities.extension.nested.event.getUtcTimeStamp
import de.meldalio.sport.data.entities.extension.nested.event.isPreEvent
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.nested.IEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedLinearTvEvent
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.domain.action.EventPageVideoChanged
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.presentation.ui.accessibility.getScreenReaderEventPanelText
import de.meldalio.sport.presentation.ui.compose.HorizontalSpace
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.disableScreenReader
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.getFloatValueById
import de.meldalio.sport.presentation.ui.compose.page.EventLaneType
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelContentComponent
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelShadowComponent
import de.meldalio.sport.presentation.ui.utils.getBaseBlankUrl

/**
 * Panel width is a fraction of the current screen width in dp. For instance, a resource scale of
 * 0.25 on a 960 dp wide screen gives 240 dp, and the width follows configuration changes such as
 * rotation.
 */
@Composable
fun getEventLanePanelWidth(
    isRelatedVideoContent: Boolean = false
    ): Dp {
    // Related-video lanes read their own width fraction; every other lane type shares the event
    // lane fraction.
    val scale = if (isRelatedVideoContent)
        R.dimen.related_lane_panel_width_scale
    else
        R.dimen.event_lane_panel_width_scale
    return (getFloatValueById(scale) * LocalConfiguration.current.screenWidthDp).dp
}

@Composable
fun PanelComponent(
    type: EventLaneType,
    lanePosition: Float,
    item: IEvent,
    focusRequester: FocusRequester,
    onItemClick: (action: IAction) -> Unit
) {
    // Keyed on item and onItemClick so that a recomposition with a new item or handler rebuilds
    // the lambda instead of sending actions for the previous item.
    val onPageTargetClicked: (Boolean) -> Unit = remember(item, onItemClick) {
        onTargetClicked@{ isPlayable: Boolean ->
            if (item is NestedEvent<*>) {
                // A missing targetPlayable counts as playable, so only an explicit false can lead
                // to the early return below.
                val targetPlayable = item.targetPlayable ?: true
                // A finished linear TV event that cannot be played is not opened
                if (!targetPlayable && item is NestedLinearTvEvent) {
                    // Only the POST state stops the click; any other state, or a state that
                    // getByValue does not resolve to POST, still sends TargetClicked.
                    val eventState = EventState.getByValue(item.metadata?.state)
                    if (eventState == EventState.POST) return@onTargetClicked
                }
                // The target falls back to an empty string when null. fromKeyboardNavigation
                // carries the panel's focus flag at click time, because the panels invoke
                // sendAction with isFocused.value.
                onItemClick(
                    TargetClicked(
                        target = item.target.orEmpty(),
                        targetType = TargetType.getTargetTypeFromString(item.targetType),
                        isPreEvent = item.isPreEvent(),
                        fromKeyboardNavigation = isPlayable,
                        scheduledStartWithOutKickOff = item.getUtcTimeStamp()
                    )
                )
            } else if (item is Video) {
                // A Video only switches the page video; an item that is neither a NestedEvent nor
                // a Video makes a click do nothing.
                onItemClick(EventPageVideoChanged(video = item))
            }
        }
    }
    // The safe casts give null for the kind the item is not, so an item of neither type reaches
    // the private overload with both event and video null.
    PanelComponent(
        type = type,
        lanePosition = lanePosition,
        event = item as? NestedEvent<*>,
        video = item as? Video,
        externalFocusRequester = focusRequester,
        sendAction = onPageTargetClicked
    )
}

/**
 * Same panel as the plain layout, but with a headline row above it and a separator after video
 * panels; its focus border always uses the default properties.
 */
@Composable
private fun RelatedVideoPanelComponent(
    type: EventLaneType,
    panelWidth: Dp,
    panelScale: Float,
    coverURL: String,
    videoNonIntl: String,
    panelTitle: String,
    externalFocusRequester: FocusRequester,
    sendAction: (isPlayable: Boolean) -> Unit,
    event: NestedEvent<*>? = null,
    video: Video? = null,
) {
    // Remembered across recompositions so the click handler reads the latest focus, not the value
    // from the first composition.
    val isFocused = remember {
        mutableStateOf(false)
    }
    // Counts the panel as focused when it or any descendant holds focus.
    val onFocusStateChanged: (focusState: FocusState) -> Unit = remember {
        { focusState ->
            isFocused.value = focusState.isFocused || focusState.hasFocus
        }
    }
    // Reads isFocused at click time; keyed on sendAction so a new callback from the parent
    // replaces the old one.
    val onPanelFocusChanged: () -> Unit = remember(sendAction) {
        {
            sendAction.invoke(isFocused.value)
        }
    }
    Row(
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The minimum height of 26 dp matches the headline's line height, so the panel stays
            // at the same vertical position even when the blank-title headline draws nothing.
            Box(
                modifier = Modifier
                    .heightIn(min = 26.dp)
                    .fillMaxWidth()
            ) {
                PanelHeadlineComponent(text = panelTitle)
            }

            // clipToBounds keeps the zoomed cover image inside the panel's fixed width and aspect
            // ratio; the focus settings attach the external FocusRequester so the lane can move
            // focus to this panel.
            Box(contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .width(panelWidth)
                    .aspectRatio(getFloatValueById(R.dimen.event_lane_panel_ratio))
                    .clipToBounds()
                    .addFocusSettings(
                        screenReaderText = videoNonIntl,
                        focusProperties = CustomFocusProperties(
                            focusRequester = externalFocusRequester,
                            onFocusChanged = onFocusStateChanged
                        ),
                        borderProperties = CustomFocusBorderProperties()
                    )
                    .clickable(onClick = onPanelFocusChanged)
            ) {
                // Scaled around its center by the animated panelScale, so a value above 1 zooms
                // into the cropped image instead of growing the panel.
                AsyncImage(
                    model = coverURL,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .graphicsLayer(
                            scaleX = panelScale,
                            scaleY = panelScale,
                            clip = true
                        )
                )
                // Drawn after the image so the shadow sits above it and below the content overlay.
                PanelShadowComponent()
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    contentAlignment = Alignment.TopStart
                ) {
                    // An event takes precedence; the video content is drawn only when there is no
                    // event.
                    event?.let {
                        PanelContentComponent(
                            type = type,
                            item = it
                        )
                    }
                    if (event == null && video != null) {
                        PanelContentComponent(
                            type = type,
                            item = video
                        )
                    }
                }
            }
        }
        // The separator follows video panels only, so event panels in this lane sit side by side
        // without it.
        if (video != null)
            PanelSeparatorComponent()
    }
}

@Composable
private fun PanelComponent(
    type: EventLaneType,
    lanePosition: Float,
    event: NestedEvent<*>? = null,
    video: Video? = null,
    externalFocusRequester: FocusRequester,
    sendAction: (isPlayable: Boolean) -> Unit
) {
    val context = LocalContext.current
    // Only RelatedVideoLane uses the related width; the type also decides the layout below.
    val width = getEventLanePanelWidth(isRelatedVideoContent = type == EventLaneType.RelatedVideoLane)
    // Animates toward lanePosition over 300 ms with no delay. With startValue 1, scaleOffset
    // returns the base unchanged, so lanePosition 1.01 targets a scale of 1.01.
    val scale: Float by animateFloatAsState(
        targetValue = scaleOffset(base = lanePosition, startValue = 1f),
        animationSpec = tween( 300, 0, CubicBezierEasing(0.4f,0f,0.7f,1f)),
        label = "ImageScale"
    )

    // The video's headline wins, then the event's layoutOptions headline, then an empty string,
    // which makes PanelHeadlineComponent draw nothing.
    val panelTitle =
        video?.customRelatedVideosHeadline?.let { it } ?: event?.layoutOptions?.customRelatedVideosHeadline.orEmpty()

    // Both image lookups receive the base blank URL from the context; an event without a panel
    // image ends as an empty model string.
    val coverURL = (video?.let { it.getBackgroundImage(context.getBaseBlankUrl()) } ?: run {
        event?.getPanelBackgroundImage(context.getBaseBlankUrl()).orEmpty()
    })

    // In a Video lane only a video supplies screen reader text. In any other lane only an event
    // does, so a video-only item there gets an empty string.
    val videoNonIntl = when {
        (type == EventLaneType.Video) -> {
            video?.let { it.getScreenReaderEventPanelText() }.orEmpty()
        }
        (event == null) -> ""
        else -> event.getScreenReaderEventPanelText().orEmpty()
    }

    // Both layouts receive the same derived values; only the related-video layout also receives
    // the headline.
    if (type == EventLaneType.RelatedVideoLane) {
        RelatedVideoPanelComponent(
            type = type,
            panelWidth = width,
            panelScale = scale,
            coverURL = coverURL,
            videoNonIntl = videoNonIntl,
            panelTitle = panelTitle,
            externalFocusRequester = externalFocusRequester,
            sendAction = sendAction,
            event = event,
            video = video
        )
    } else {
        PanelComponent(
            type = type,
            panelWidth = width,
            panelScale = scale,
            coverURL = coverURL,
            videoNonIntl = videoNonIntl,
            externalFocusRequester = externalFocusRequester,
            sendAction = sendAction,
            event = event,
            video = video
        )
    }

}

/**
 * Plain panel without headline or separator; its keyboard focus border reflects whether the shown
 * video is active.
 */
@Composable
private fun PanelComponent(
    type: EventLaneType,
    panelWidth: Dp,
    panelScale: Float,
    coverURL: String,
    videoNonIntl: String,
    externalFocusRequester: FocusRequester,
    sendAction: (isPlayable: Boolean) -> Unit,
    event: NestedEvent<*>? = null,
    video: Video? = null,
) {
    val isFocused = remember {
        mutableStateOf(false)
    }
    val onFocusStateChanged: (focusState: FocusState) -> Unit = remember {
        { focusState ->
            isFocused.value = focusState.isFocused || focusState.hasFocus
        }
    }
    val onPanelFocusChanged: () -> Unit = remember(sendAction) {
        {
            sendAction.invoke(isFocused.value)
        }
    }
    // Subscribes to the video's isActive state so the border updates when the active video
    // changes; it is null for events and when the video has no isActive.
    val isActive = video?.isActive?.collectAsState()
    // The active video gets a white border, all other panels keep the default border
    val customFocusBorderProperties =
        isActive?.value?.let {
            // When isActive is false the panel gets a zero-width transparent keyboard border; the
            // default properties apply only when isActive is null.
            CustomFocusBorderProperties(
                keyboardBorderWidth = if (it) 2.dp else 0.dp,
                keyboardBorderColor = if (it) Color.White else androidx.compose.ui.graphics.Color.Transparent
            )
        } ?: CustomFocusBorderProperties()
    Box(contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .width(panelWidth)
            .aspectRatio(getFloatValueById(R.dimen.event_lane_panel_ratio))
            .clipToBounds()
            .addFocusSettings(
                screenReaderText = videoNonIntl,
                focusProperties = CustomFocusProperties(
                    focusRequester = externalFocusRequester,
                    onFocusChanged = onFocusStateChanged
                ),
                borderProperties = customFocusBorderProperties
            )
            .clickable(onClick = onPanelFocusChanged)
    ) {
        // Same zoom as in the related layout; clip = true on the graphics layer keeps the scaled
        // pixels within the image's own bounds.
        AsyncImage(
            model = coverURL,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .graphicsLayer(
                    scaleX = panelScale,
                    scaleY = panelScale,
                    clip = true
                )
        )
        PanelShadowComponent()
        // Overlay filling the panel above the image and shadow, holding the event or video
        // content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            event?.let {
                PanelContentComponent(
                    type = type,
                    item = it
                )
            }
            // Video content is shown only for a panel that has no event.
            if (event == null && video != null) {
                PanelContentComponent(
                    type = type,
                    item = video
                )
            }
        }
    }
}

@Composable
private fun PanelHeadlineComponent(text: String) {
    // A blank title draws nothing, and the headline is hidden from the screen reader. Non-blank
    // text is uppercased and drawn with a 26 sp line height, matching the 26 dp minimum height of
    // the box that holds it.
    if (text.isNotBlank())
        Text(
            text = text.uppercase(),
            textAlign = TextAlign.Start,
            color = Color.White,
            fontSize = 22.sp,
            lineHeight = 26.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            modifier = Modifier.disableScreenReader()
        )
}

/**
 * Spacing followed by a 1 dp vertical line as tall as an event lane panel, drawn in the color
 * resource.
 */
@Composable
private fun PanelSeparatorComponent() {
    HorizontalSpace(dp = dimensionResource(R.dimen.event_lane_panel_spacer))
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(dimensionResource(R.dimen.event_lane_panel_height))
            .background(colorResource(R.color.white_30_transparent))
    )
}

/**
 * The panel scale for a lane zoom: [startValue] scaled by the zoom [base] the lane computed for
 * this panel (about 0.99 to 1.01).
 */
private fun scaleOffset(base: Float, startValue: Float): Float = startValue * base
