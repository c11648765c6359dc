/*
 * Renders a "common" onboarding page as a full-screen Compose layout, with all content taken from
 * the page item's pageDetails. The layers are a background image, a player image, a headline and
 * description, an optional pair of push images, and a stack of action buttons.
 * OnboardingCommonPageScreen arranges these layers and adapts sizes to the view model's isTablet
 * flag. It hands each entry of buttonList to ButtonComponent, which styles the entry by its type
 * and forwards its buttonAction to the view model's actionUseCase when tapped. Box children are
 * drawn in order, so each later child sits on top of the earlier ones.
 */
package de.meldalio.sport.presentation.ui.compose.onboarding

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import de.meldalio.sport.R
import de.meldalio.sport.data.entities.OnboardingButtonItem
import de.meldalio.sport.data.entities.OnboardingButtonType
import de.meldalio.sport.data.entities.OnboardingPageItem
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel

/**
 * Draws one fixed 200x50 dp button card. MAIN_BUTTON gets 20sp text, no border and a magenta fill.
 * Every other type shares the secondary look: 16sp text, a 1dp gray border and a dark blue fill.
 */
@Composable
private fun ButtonComponent(model: OnboardingViewModel, button: OnboardingButtonItem) {

    val textSize = if (button.type == OnboardingButtonType.MAIN_BUTTON) 20.sp else 16.sp
    // A null stroke means the card is drawn without any border.
    val stroke = if (button.type == OnboardingButtonType.MAIN_BUTTON) null
    else BorderStroke(1.dp, colorResource(id = R.color.gray_5))
    val color =
        if (button.type == OnboardingButtonType.MAIN_BUTTON) colorResource(id = R.color.magenta)
        else colorResource(id = R.color.dark_blue_15)

    Box(
        modifier = Modifier
            .wrapContentSize()
    ) {
        // The click handler sits on the card itself, so the whole 200x50 area is tappable. Each
        // tap calls actionUseCase once with this button's action, and this composable holds no
        // state of its own.
        Card(
            elevation = 8.dp,
            backgroundColor = color,
            border = stroke,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomCenter)
                .clickable(onClick = { model.actionUseCase(button.buttonAction) }),
        ) {
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .width(200.dp)
            ) {
                Text(
                    text = button.buttonText,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentSize(),
                    color = Color.White,
                    fontSize = textSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fonts,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Builds the page from the outside in: a screen-wide background, then a content box, then the
 * player image and a text-and-button column layered over it.
 */
@Composable
fun OnboardingCommonPageScreen(vm: OnboardingViewModel, page: OnboardingPageItem.CommonPageItem) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.dark_blue_4))
    ) {
        // FillBounds stretches the image to the exact screen size without keeping its aspect
        // ratio. A null contentDescription marks it as decorative for accessibility.
        AsyncImage(
            model = page.pageDetails.images.backgroundImageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // On tablets the content is held to a centered 700dp strip at full height, leaving the
        // background visible on both sides. On phones the content fills the whole screen.
        Box(
            modifier = if (vm.isTablet) Modifier
                .width(700.dp)
                .fillMaxHeight()
                .align(Alignment.Center)
            else Modifier.fillMaxSize()

        ) {
            // The player image fills the content box. On tablets it is shifted down 80dp so it
            // starts below the top edge.
            AsyncImage(
                model = page.pageDetails.images.playerImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = (if (vm.isTablet) 80.dp else 0.dp)),
                contentScale = ContentScale.FillBounds
            )
            // This column is declared after the player image, so the text and buttons are drawn
            // over it. The 30dp horizontal padding keeps the text off the strip's edges.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxSize()
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The padding gives this empty Spacer a 90dp height, which pushes the headline
                // down from the top.
                Spacer(modifier = Modifier.padding(top = 90.dp))
                Text(
                    text = page.pageDetails.headline,
                    modifier = Modifier.wrapContentSize(),
                    color = Color.White,
                    fontSize = 32.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.padding(top = 20.dp))
                Text(
                    text = page.pageDetails.description,
                    modifier = Modifier.wrapContentSize(),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = fonts,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )

                // Filling the remaining space with a Bottom arrangement pins the push images and
                // buttons to the bottom of the screen, whatever the length of the description.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Push images are only shown when both URLs are present
                    if (page.pageDetails.images.firstPushImageUrl != null &&
                        !page.pageDetails.images.firstPushImageUrl.isNullOrBlank() &&
                        page.pageDetails.images.secondPushImageUrl != null &&
                        !page.pageDetails.images.secondPushImageUrl.isNullOrBlank()) {
                        // Both push images share one size: 300x60 dp on tablets, or full width at
                        // 100dp high on phones.
                        val modifier = if (vm.isTablet) Modifier
                            .height(60.dp)
                            .width(300.dp)
                        else Modifier
                            .height(100.dp)
                            .fillMaxWidth()
                        AsyncImage(
                            model = page.pageDetails.images.firstPushImageUrl,
                            contentDescription = null,
                            modifier = modifier,
                            contentScale = ContentScale.FillBounds
                        )
                        // The 10dp gap between the two images is added only on phones.
                        if (!vm.isTablet)
                            Spacer(modifier = Modifier.height(10.dp))
                        AsyncImage(
                            model = page.pageDetails.images.secondPushImageUrl,
                            contentDescription = null,
                            modifier = modifier,
                            contentScale = ContentScale.FillBounds
                        )
                        Spacer(modifier = Modifier.height(50.dp))
                    }

                    // The height is fixed at 100dp. One button plus its 5dp gap takes 55dp of it.
                    Column(
                        modifier = Modifier
                            .height(100.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Buttons appear in list order, each followed by a 5dp gap. An empty list
                        // leaves only the empty 100dp column.
                        page.pageDetails.buttonList.forEach { button ->
                            ButtonComponent(model = vm, button = button)
                            VerticalSpace(5.dp)
                        }
                    }

                    // Keeps the buttons 50dp above the bottom edge of the screen.
                    Spacer(modifier = Modifier.height(50.dp))

                }

            }
        }

    }
}
