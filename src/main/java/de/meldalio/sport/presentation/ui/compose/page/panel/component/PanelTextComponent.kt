/*
 * Renders the text parts of a teaser panel in Compose: a metadata row with an optional live or
 * scheduled-start badge, and a headline with optional subtext chosen by the kind of content. Both
 * public composables pick the event the same way, taking the panel's own event before the one
 * passed in. Both map the panel's view type to font sizes through the private size helpers. The
 * public PanelTextComponent only dispatches to the private overloads, and editorial panels first
 * pass their HTML through getStringFromHtml.
 */
package de.meldalio.sport.presentation.ui.compose.page.panel.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import de.meldalio.sport.data.entities.extension.getPanelMetadata
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelTyp
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelViewTyp
import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.data.entities.extension.nested.event.getFullTeamName
import de.meldalio.sport.data.entities.extension.nested.event.getPanelMetadata
import de.meldalio.sport.data.entities.extension.nested.event.getScheduledStartBadgeComponent
import de.meldalio.sport.data.entities.extension.nested.event.hasTeamNames
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedLinearTvEvent
import de.meldalio.sport.data.entities.nested.NestedMagazineEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel
import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.page.EventLaneType

/**
 * Shows one metadata line for an event or a video. Badges appear only for events outside the
 * Program lane. The text comes from the event's getPanelMetadata, falls back to the video's, and
 * is empty when neither gives a value.
 */
@Composable
fun PanelMetadataComponent(
    type: EventLaneType,
    video: Video?=null,
    event: NestedEvent<*>?=null,
    panel: NestedTeaserPanel?=null
){
    // The remember call has no key, so this size is computed on first composition and kept while
    // the call stays in the composition; a later change of panelViewType does not update it.
    val metaFontSize = remember {
        mutableStateOf(getPanelMetadataTextSize(TeaserGridPanelViewTyp.getByValue(panel?.panelViewType)))
    }
    val metaFontLineHeight = remember {
        mutableStateOf(getPanelMetadataTextLineHeight(TeaserGridPanelViewTyp.getByValue(panel?.panelViewType)))
    }

    // A panel that carries its own event overrides the event parameter, so the badge and the text
    // both describe the panel's event.
    val targetEevnt = panel?.event ?: event

    // The elvis chain also falls back to the video when an event exists but returns null metadata.
    val metadataTitle = targetEevnt?.getPanelMetadata(type,panel) ?: video?.getPanelMetadata()?: ""
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When no event is present, for example with a video alone, no badge is drawn and the text
        // starts at the row's left edge.
        if(targetEevnt != null && type !is EventLaneType.Program) {
            val state = EventState.getByValue(targetEevnt.metadata?.state)
            // An unknown or null state goes to the empty else branch and gets no badge.
            when (state) {
                EventState.LIVE -> {
                    EventLaneLiveBadgeComponent()
                    Spacer(modifier = Modifier.width(5.dp))
                }
                EventState.PRE -> {
                    // Each badge is followed by a 5dp spacer so the metadata text does not touch
                    // it.
                    EventLaneBadgeComponent(targetEevnt.getScheduledStartBadgeComponent())
                    Spacer(modifier = Modifier.width(5.dp))
                }
                else -> {}
            }
        }
        Text(
            text = metadataTitle,
            modifier = Modifier
                .fillMaxWidth(),
            color = Color.White,
            fontSize = metaFontSize.value,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Start,
            lineHeight = metaFontLineHeight.value,
        )
    }
}
/**
 * Chooses headline and subtext by the first matching case. A video wins over an editorial panel,
 * and an editorial panel wins over any event. When nothing matches, nothing is drawn.
 */
@Composable
fun ColumnScope.PanelTextComponent(
    video: Video?=null,
    event: NestedEvent<*>?=null,
    panel: NestedTeaserPanel?=null
) {
    // Like the metadata sizes, this is captured once and not recomputed when the panel changes.
    val panelViewTyp = remember {
        mutableStateOf(TeaserGridPanelViewTyp.getByValue(panel?.panelViewType))
    }
    val targetEevnt = panel?.event ?: event
    when{
        video!=null -> {
            PanelTextComponent(
                headline = video.title,
                typ = panelViewTyp.value)
        }
        // Editorial panels get both fields through getStringFromHtml, which means headline and
        // text must be non-null strings here.
        panel!=null && TeaserGridPanelTyp.getByValue(panel.panelType) == TeaserGridPanelTyp.EDITORIAL -> {
            PanelTextComponent(
                headline = getStringFromHtml(panel.headline),
                text = getStringFromHtml(panel.text),
                editorial = true,
                typ = panelViewTyp.value
            )
            // Inside a Column, a weighted spacer takes up the remaining height. This pushes
            // whatever the column places after it to the bottom, and only editorial panels do
            // this.
            Spacer(modifier = Modifier.weight(1f))
        }
        // Passing true to getFullTeamName fills the headline and passing false fills the subtext,
        // so a team event shows two lines.
        targetEevnt is NestedTeamEvent -> {
            PanelTextComponent(
                headline = targetEevnt.getFullTeamName(true),
                text = targetEevnt.getFullTeamName(false),
                typ = panelViewTyp.value)
        }
        targetEevnt is NestedConferenceEvent -> {
            PanelTextComponent(
                headline = targetEevnt.metadata?.title ?: targetEevnt.metadata?.name ?: "",
                typ = panelViewTyp.value)
        }
        // Series title and series name are tried before the event's own title and name, then an
        // empty string.
        targetEevnt is NestedMagazineEvent -> {
            PanelTextComponent(
                headline = targetEevnt.magazineSeries?.eventTitle
                    ?: targetEevnt.magazineSeries?.eventName
                    ?: targetEevnt.metadata?.title
                    ?: targetEevnt.metadata?.name
                    ?: "",
                typ = panelViewTyp.value)
        }
        targetEevnt is NestedLinearTvEvent -> {
            // Linear TV events reuse the team layout only when hasTeamNames is true; otherwise
            // they show a single title line like conference events.
            if(targetEevnt.hasTeamNames()){
                PanelTextComponent(
                    headline = targetEevnt.getFullTeamName(true),
                    text = targetEevnt.getFullTeamName(false),
                    typ = panelViewTyp.value)
            }else{
                PanelTextComponent(
                    headline = targetEevnt.metadata?.title ?: targetEevnt.metadata?.name ?: "",
                    typ = panelViewTyp.value)
            }
        }
    }

}

/**
 * In this helper and the three below, BIG gets the larger value and every other type, including
 * null, gets the default. Example: BIG metadata uses 16sp text on a 22sp line, while anything else
 * uses 12sp on 16sp.
 */
private fun getPanelMetadataTextLineHeight(typ: TeaserGridPanelViewTyp?): TextUnit {
    return when(typ){
        TeaserGridPanelViewTyp.BIG -> 22.sp
        else -> 16.sp
    }
}
private fun getPanelMetadataTextSize(typ: TeaserGridPanelViewTyp?): TextUnit {
    return when(typ){
        TeaserGridPanelViewTyp.BIG -> 16.sp
        else -> 12.sp
    }
}
private fun getPanelTextLineHeight(typ: TeaserGridPanelViewTyp?): TextUnit {
    return when(typ){
        TeaserGridPanelViewTyp.BIG -> 32.sp
        else -> 24.sp
    }
}
private fun getPanelTextSize(typ: TeaserGridPanelViewTyp?): TextUnit {
    return when(typ){
        TeaserGridPanelViewTyp.BIG -> 24.sp
        else -> 20.sp
    }
}

// Splits the plain text into paragraphs, bolds the first one and appends the rest
fun getStringFromHtml(htmlText: String): String {
    var string = ""
    // The HTML is first reduced to plain text, and blank lines between paragraphs become the split
    // points.
    val arr =HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().split("\n\n")
    arr.forEachIndexed { i, str ->
        if(str.isBlank())
            // A blank piece is skipped, but its index still counts for the checks below. If piece
            // 0 is blank, no bold prefix is written.
            return@forEachIndexed

        // Each pass rebuilds string from the earlier value, except index 0, which starts it fresh.
        string =  if(i==0)
            "<strong>$str</strong>"
        else{
            // Only index 1 gets a "<br>", and only when it is not the last piece. Example: with
            // pieces A, B, C the string becomes "<strong>A</strong><br>B" and then
            // "<strong>A</strong><br>BC". With only A, B it is "<strong>A</strong>B".
            val br =if(i==1 && i!=arr.size-1) "<br>" else ""
            "$string$br$str"
        }
    }
    // The built markup is parsed again and toString keeps only the characters, so the result is
    // plain text.
    return HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}
/**
 * When a call names only headline and typ, both overloads fit. Kotlin then prefers this one
 * because it needs no default values. Because of that rule, every single-line case in the
 * dispatcher lands here, with up to four headline lines.
 */
@Composable
private fun PanelTextComponent(
    headline: String,
    typ: TeaserGridPanelViewTyp?
) {
    val fontSize = remember {
        mutableStateOf(getPanelTextSize(typ))
    }
    val lineHeight = remember {
        mutableStateOf(getPanelTextLineHeight(typ))
    }
    Text(
        text = headline,
        modifier = Modifier
            .fillMaxWidth(),
        color = Color.White,
        fontSize = fontSize.value,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts,
        textAlign = TextAlign.Start,
        maxLines =4,
        lineHeight = lineHeight.value,
    )
}
/**
 * This overload is picked when text or editorial is passed. It draws a bold headline of at most
 * two lines, followed by a second text of at most two lines.
 */
@Composable
private fun PanelTextComponent(
    headline: String,
    text: String = "",
    editorial: Boolean = false,
    typ: TeaserGridPanelViewTyp? = null
) {
    val fontSize = remember {
        mutableStateOf(getPanelTextSize(typ))
    }
    val lineHeight = remember {
        mutableStateOf(getPanelTextLineHeight(typ))
    }
    Text(
        text = headline,
        modifier = Modifier
            .fillMaxWidth(),
        color = Color.White,
        fontSize = fontSize.value,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts,
        textAlign = TextAlign.Start,
        maxLines =2,
        lineHeight = lineHeight.value,
    )
    // Editorial text spans 60% of the width with normal weight and its own sizes: 20sp on 24sp for
    // BIG, 15sp on 19sp otherwise. Non-editorial text reuses the bold headline size. An empty text
    // still produces a Text element.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth(fraction = if (editorial) 0.6f else 1f),
        color = Color.White,
        fontSize = if (editorial) (if (typ == TeaserGridPanelViewTyp.BIG) 20.sp else 15.sp) else fontSize.value,
        lineHeight = if (editorial) if (typ == TeaserGridPanelViewTyp.BIG) 24.sp else 19.sp else lineHeight.value,
        fontWeight = if (editorial) FontWeight.Normal else FontWeight.Bold,
        fontFamily = fonts,
        maxLines = 2,
        textAlign = TextAlign.Start,
    )

}
