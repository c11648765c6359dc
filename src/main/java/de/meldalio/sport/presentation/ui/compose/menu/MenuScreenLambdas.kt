/*
 * Holds two reusable composable lambdas for the side menu: the label content of the login button
 * and a vertical gap.
 */
package de.meldalio.sport.presentation.ui.compose.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.presentation.ui.compose.fonts

/**
 * Drawn inside the button's RowScope: the localized login label in white at 18 sp, medium weight,
 * wrapping to at most two lines, with horizontal padding from a dimension resource and 8 dp
 * vertical padding.
 */
val menuLoginButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.button_login),
        modifier =
            Modifier.padding(
                horizontal = dimensionResource(R.dimen.button_padding_horizontal_big),
                vertical = 8.dp,
            ),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fonts,
        maxLines = 2,
    )
}

/**
 * Emits a fixed 40 dp gap as a lazy list item.
 */
val menuSpacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(40.dp)) }
