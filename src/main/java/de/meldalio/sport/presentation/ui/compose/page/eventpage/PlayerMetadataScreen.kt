/*
 * Renders a player metadata block for one content group, and renders nothing unless the group's
 * element is a PlayerGroupElement whose data is non-null. The block is a full-width column: a row
 * with a bold and a regular description, then a larger bold title below it. One navigation item,
 * built from the group's layout position, is registered with the focus helper and handed to the
 * column's focus settings, so keyboard navigation can land on the whole block. The title is passed
 * through the private string extension at the end of the file before it is shown.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.PlayerGroupElement
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.compose.HorizontalSpace
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.fonts

@Composable
fun PlayerMetadataScreen(content: ContentGroup, focusHelper: FocusHelper) {
    (content.groupElement as? PlayerGroupElement)?.data?.let { data ->
        val item = remember {
            // The remember has no keys, so the item is attached to the focus helper only on first
            // composition; a later change to content.position keeps the item created at first.
            focusHelper.attachAndGetParentNavigationItem(
                CommonNavigationItem(layoutPosition = content.position)
            )
        }
        // The empty clickable makes the column an interactive, focusable target, which focus
        // navigation needs in order to land on the block.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.page_padding_horizontal))
                .addFocusSettings(
                    focusProperties = CustomFocusProperties(item),
                    borderProperties = CustomFocusBorderProperties()
                )
                .clickable { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = data.descriptionBold,
                    fontSize = 16.sp,
                    color = Color.White,
                    fontFamily = fonts,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp,
                )
                // The 10 dp gap is added only when there is bold text, so with an empty or blank
                // descriptionBold the regular text starts at the left edge with no leading space.
                if (data.descriptionBold.isNotBlank())
                    HorizontalSpace(10.dp)
                Text(
                    text = data.descriptionRegular,
                    fontSize = 16.sp,
                    color = Color.White,
                    fontFamily = fonts,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp,
                )
            }
            VerticalSpace(10.dp)
            // For example, "A - B (Highlights)" loses the marker to give "A - B " and then becomes
            // "A\nB ", shown on two lines with the trailing space kept.
            Text(
                text = data.title.removeViewType(),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 26.sp,
                color = Color.White,
                fontFamily = fonts,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 30.sp,
            )
        }
    }
}

// Drops the view-type markers from the title and moves the part after " - " to a new line.
private fun String.removeViewType(): String =
    replace("(Highlights)", "").replace("(Wiederholung)", "").replace(" - ", "\n")
