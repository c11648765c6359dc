/*
 * Draws one teaser tile of a grid: it picks a size from the panel's view type, stacks a background
 * image, a shadow and the panel content, and reports clicks as a TargetClicked action. Width
 * always scales with the screen width. Height scales with the screen height on tablets and comes
 * from dimension resources on phones. A focus flag, set by the focus callback, is read at click
 * time so the action records whether keyboard navigation triggered it. The sizing functions are
 * composables because they read LocalConfiguration or resources.
 */
package de.meldalio.sport.presentation.ui.compose.page.panel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import de.meldalio.sport.R
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelViewTyp
import de.meldalio.sport.data.entities.extension.nested.getBackgroundPanelImage
import de.meldalio.sport.data.entities.extension.nested.event.getUtcTimeStamp
import de.meldalio.sport.data.entities.extension.nested.event.isPreEvent
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.IChildNavigationItem
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.presentation.ui.accessibility.getScreenReaderEventPanelText
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelContentComponent
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelShadowComponent

@Composable
fun TeaserGridPanelComponent(
    panel: NestedTeaserPanel,
    focusItem: IChildNavigationItem,
    onItemClick: (action: IAction?) -> Unit
) {
    val context = LocalContext.current
    // Remembered across recompositions; it stays true while the panel or any child holds focus,
    // and onClick reads it as fromKeyboardNavigation.
    val focusState = remember { mutableStateOf(false) }

    // The chosen type drives both sizing functions below, so width and height always come from the
    // same variant.
    val type = TeaserGridPanelViewTyp.getByValue(panel.panelViewType)

    // Width depends only on the screen width fraction, whatever the device type.
    val width = getTeaserPanelWidth(type)
    // Tablets scale the height with the screen, phones use fixed dimensions
    val height = if (context.isTablet()) {
        getTeaserPanelHeightWithScreenRelation(type)
    } else {
        getTeaserPanelHeight(type)
    }

    // The click lambda builds the action from panel.event. With no event, isPreEvent falls back to
    // false and the start timestamp falls back to -1L.
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .addFocusSettings(
                focusProperties = CustomFocusProperties(
                    focusItem = focusItem,
                    onFocusChanged = { focusState.value = it.isFocused || it.hasFocus }
                ),
                borderProperties = CustomFocusBorderProperties(),
                screenReaderText = panel.event?.getScreenReaderEventPanelText(panel)
            ).clickable(
                onClick = { onItemClick(TargetClicked(target = panel.event?.target ?: "", targetType = TargetType.getTargetTypeFromString(panel.event?.targetType), isPreEvent = panel.event?.isPreEvent() ?: false, fromKeyboardNavigation = focusState.value, scheduledStartWithOutKickOff = panel.event?.getUtcTimeStamp() ?: -1L)) }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Adding SvgDecoder lets the background be an SVG as well as the bitmap formats Coil
        // decodes by default. This loader is built in the composable body, so it is rebuilt on
        // each recomposition of this Box.
        val svgImageLoader = ImageLoader.Builder(context)
            .components { add(SvgDecoder.Factory()) }.build()

        // The background source comes from the panel and context, and crossfade fades the image in
        // once it loads.
        val request = ImageRequest.Builder(context)
            .data(panel.getBackgroundPanelImage(context))
            .crossfade(true)
            .build()

        // FillBounds stretches the image to the full tile and ignores its aspect ratio. The dark
        // background colour shows while loading, on failure, or through transparent areas.
        AsyncImage(
            model = request,
            contentDescription = stringResource(R.string.image_description_background),
            imageLoader = svgImageLoader,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .background(colorResource(R.color.dark_blue_3)),
            contentScale = ContentScale.FillBounds
        )

        // Box draws its children in order, so the shadow sits over the image and under the content
        // drawn next.
        PanelShadowComponent()

        PanelContentComponent(panel)
    }
}

/**
 * Used on phones; the when covers all five types, each with its own fixed dimension resource.
 */
@Composable
fun getTeaserPanelHeight(type: TeaserGridPanelViewTyp):Dp {
    return when (type) {
        TeaserGridPanelViewTyp.BIG -> {
            dimensionResource(R.dimen.teaser_grid_panel_big_height)
        }
        TeaserGridPanelViewTyp.MEDIUM -> {
            dimensionResource(R.dimen.teaser_grid_panel_medium_height)
        }
        TeaserGridPanelViewTyp.SMALL -> {
            dimensionResource(R.dimen.teaser_grid_panel_small_height)
        }
        TeaserGridPanelViewTyp.VERTICAL -> {
            dimensionResource(R.dimen.teaser_grid_panel_vertical_height)
        }
        TeaserGridPanelViewTyp.REGULAR -> {
            dimensionResource(R.dimen.teaser_grid_panel_regular_height)
        }
    }
}

@Composable
fun getTeaserPanelHeightWithScreenRelation(type: TeaserGridPanelViewTyp): Dp {
    // Fractions of the screen height in dp, e.g. an 800dp-tall screen gives BIG 800 × 0.373 =
    // 298.4dp and SMALL 800 × 0.210 = 168dp. Float.times(Double) yields a Double, hence the
    // toFloat() before .dp.
    val height = LocalConfiguration.current.screenHeightDp.toFloat()
    return when (type) {
        TeaserGridPanelViewTyp.BIG -> {
            (height.times(0.373)).toFloat().dp
        }
        TeaserGridPanelViewTyp.MEDIUM -> {
            (height.times(0.291)).toFloat().dp
        }
        TeaserGridPanelViewTyp.SMALL -> {
            (height.times(0.210)).toFloat().dp
        }
        TeaserGridPanelViewTyp.VERTICAL -> {
            (height.times(0.596)).toFloat().dp
        }
        TeaserGridPanelViewTyp.REGULAR -> {
            (height.times(0.224)).toFloat().dp
        }
    }
}

@Composable
fun getTeaserPanelWidth(type: TeaserGridPanelViewTyp):Dp {

    // Fractions of the screen width in dp, e.g. a 1280dp-wide screen gives BIG 1280 × 0.459 =
    // 587.52dp and REGULAR 1280 × 0.918 = 1175.04dp. VERTICAL is the narrowest here but the
    // tallest in the tablet height table.
    val width = LocalConfiguration.current.screenWidthDp.toFloat()
    return when (type) {
        TeaserGridPanelViewTyp.BIG -> {
            (width.times(0.459)).toFloat().dp
        }
        TeaserGridPanelViewTyp.MEDIUM -> {
            (width.times(0.309)).toFloat().dp
        }
        TeaserGridPanelViewTyp.SMALL -> {
            (width.times(0.226)).toFloat().dp
        }
        TeaserGridPanelViewTyp.VERTICAL -> {
            (width.times(0.156)).toFloat().dp
        }
        TeaserGridPanelViewTyp.REGULAR -> {
            (width.times(0.918)).toFloat().dp
        }
    }
}
