/*
 * Renders a content group's HTML payload as white body text that can receive keyboard focus. On
 * first composition it registers a navigation item at the group's layout position with the focus
 * helper and keeps the returned parent item across recompositions. The text's modifier builds its
 * focus properties and focus border from that item.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.formatFromHtmlToString
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.fonts

@Composable
fun EventTextScreen(content: ContentGroup, focusHelper: FocusHelper) {
    // With no keys, remember attaches the item only once for as long as this composable stays in
    // the composition, so a later change of content.position does not register a new item.
    val navItem = remember {
        focusHelper.attachAndGetParentNavigationItem(CommonNavigationItem(layoutPosition = content.position))
    }
    // A missing group element or missing data gives empty text; otherwise the data's string form
    // goes through formatFromHtmlToString.
    val groupContent = (content.groupElement?.data?.toString()?.formatFromHtmlToString()) ?: ""

    val eventTextModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = dimensionResource(id = R.dimen.page_padding_horizontal))
        .addFocusSettings(
            focusProperties = CustomFocusProperties(navItem),
            borderProperties = CustomFocusBorderProperties()
        )
    Text(
        text = groupContent,
        // No-op click handler keeps the text clickable
        modifier = eventTextModifier.clickable { },
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        textAlign = TextAlign.Start,
        lineHeight = 22.sp
    )
}
