/*
 * Renders the text block of an EPG entry for one event: two single-line metadata descriptions on
 * top, a 10dp gap, then either a two-row home/away layout or a title. EpgTextComponent picks the
 * lower part from the event's runtime type and from whether both team names resolve to non-blank
 * text. The private composables only lay out the strings they receive. Scores appear only while
 * the event state is LIVE or POST.
 */
package de.meldalio.sport.presentation.ui.compose.page.epg.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.data.entities.extension.nested.event.getFullTeamName
import de.meldalio.sport.data.entities.extension.nested.event.getEventState
import de.meldalio.sport.data.entities.extension.nested.event.getTeamResult
import de.meldalio.sport.data.entities.extension.nested.event.getTeamNameShort
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedLinearTvEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.presentation.ui.compose.fonts

@Composable
internal fun EpgTextComponent(

    event: NestedEvent<*>

) {


    /* Outer Column containing both Metadata and teams/title */

    Column(

        modifier = Modifier

            .fillMaxHeight()

            .fillMaxWidth()

            .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 5.dp),

        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.Start

    ) {


        // Missing metadata or a missing description becomes an empty string, so MetadataComponent
        // still gets both values and draws both Text rows.
        val descriptionBold = event.metadata?.descriptionBold ?: ""
        val descriptionRegular = event.metadata?.descriptionRegular ?: ""


        /* Metadata data Composable */
        MetadataComponent(
            descriptionBold = descriptionBold,
            descriptionRegular = descriptionRegular
        )


        // Fixed gap between the metadata lines and the team or title block below.
        Spacer(modifier = Modifier.height(10.dp))


        // The branch is chosen by the event's concrete type. An event matching neither branch gets
        // nothing drawn below the spacer.
        when (event) {


            /* Team Composable */
            is NestedTeamEvent, is NestedLinearTvEvent -> {

                // Check the team names:
                // short name if not blank, else full name
                val homeName =
                    event.getTeamNameShort(true).ifBlank { event.getFullTeamName(true) }

                // The boolean selects the side, with true used for home and false for away
                // throughout. For example, a blank short name with the full name "Home FC" yields
                // "Home FC". If both the short and full names are blank, the name stays blank.
                val awayName =
                    event.getTeamNameShort(false).ifBlank { event.getFullTeamName(false) }

                // Both names are required. If either one is blank, the whole team layout is
                // replaced by the title, so a row with only one team is never shown.
                if (homeName.isNotBlank() && awayName.isNotBlank()) {

                    // Both results are passed whatever the state, and TeamTextComponent decides
                    // from the state whether to display them.
                    TeamTextComponent(
                        state = event.getEventState(),
                        homeTeam = homeName,
                        awayTeam = awayName,
                        homeResult = event.getTeamResult(true),
                        awayResult = event.getTeamResult(false)
                    )


                } else {
                    // Same empty-string fallback as the descriptions, so a missing title renders
                    // an empty Text.
                    val text = event.metadata?.title ?: ""
                    TitleTextComponent(
                        text = text,
                    )
                }

            }


            /* Title Composable */
            is NestedConferenceEvent -> {
                // Conference events skip the team-name lookup entirely and show the title.
                val text = event.metadata?.title ?: ""
                TitleTextComponent(
                    text = text,
                )
            }


        }
    }
}


@Composable
private fun MetadataComponent(
    descriptionBold: String,
    descriptionRegular: String
) {

    // maxLines = 1 with no overflow argument means longer descriptions are cut off at the line end
    // rather than ellipsized.
    Text(
        text = descriptionBold,
        modifier = Modifier
            .fillMaxWidth(),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts,
        textAlign = TextAlign.Start,
        lineHeight = 16.sp,
        maxLines = 1,
    )

    Text(
        text = descriptionRegular,
        modifier = Modifier
            .fillMaxWidth(),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        textAlign = TextAlign.Start,
        lineHeight = 16.sp,
        maxLines = 1,
    )
}


/**
 * Draws home over away, each in its own full-width row, with an optional centred result column to
 * the right of each name.
 */
@Composable
private fun TeamTextComponent(
    state: EventState,
    homeTeam: String,
    awayTeam: String,
    homeResult: String,
    awayResult: String,
) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        // When the result Text is present, the name takes 0.8 of the row width and the result
        // takes 0.2. On a 300dp row that gives 240dp and 60dp. When the result is hidden, the name
        // is the only weighted child and fills the whole row.
        Text(
            text = homeTeam,
            modifier = Modifier
                .weight(weight = 0.8f),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Start,
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )


        // Any state other than LIVE or POST hides the score, so only the team name is shown.
        if (state == EventState.LIVE || state == EventState.POST) {

            Text(

                text = homeResult,
                modifier = Modifier
                    .weight(weight = 0.2f),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
                maxLines = 1,

                )
        }


    }


    // The away row mirrors the home row so that the names and scores line up in the same columns.
    Row(

        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start

    ) {

        Text(
            text = awayTeam,
            modifier = Modifier
                .weight(weight = 0.8f),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Start,
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1

        )

        // This uses the same condition as the home row, so either both scores show or neither
        // does.
        if (state == EventState.LIVE || state == EventState.POST) {

            Text(

                text = awayResult,
                modifier = Modifier
                    .weight(weight = 0.2f),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
                maxLines = 1,

                )
        }
    }
}


@Composable
private fun TitleTextComponent(
    text: String,
) {

    // Allows two lines because the title takes the space that the two team rows would otherwise
    // use.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth(),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
        maxLines = 2,
    )
}
