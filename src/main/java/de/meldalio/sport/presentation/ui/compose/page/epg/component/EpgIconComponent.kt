/*
 * Draws the logo header for an EPG event in Compose. Team and linear-TV events get a pair of team
 * logos when both resolve to non-blank strings, and every other case gets a single league logo.
 * EpgIconComponent reads a base URL from the current Context and passes it into the logo extension
 * functions. It then hands the resulting strings to one of two private layouts that load them with
 * Coil's AsyncImage. Both layouts sit 25 dp below the top.
 */
package de.meldalio.sport.presentation.ui.compose.page.epg.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.extension.nested.event.getLeagueLogo
import de.meldalio.sport.data.entities.extension.nested.event.getTeamLogo
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedLinearTvEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.presentation.ui.utils.getBaseBlankUrl

/**
 * Draws one league logo in a 60 by 40 dp frame, anchored to the top start of its box.
 */
@Composable
private fun LeagueIconComponent(logo: String) {
    Box(modifier = Modifier.padding(top = 25.dp), contentAlignment = Alignment.TopStart) {
        AsyncImage(
            model = logo,
            contentDescription = stringResource(id = R.string.image_description_background),
            modifier = Modifier
                .width(60.dp)
                .height(40.dp),
            alignment = Alignment.Center,
        )
    }
}

/**
 * Draws two logos side by side, 40 dp each and 35 dp apart, centred across the full available
 * width.
 */
@Composable
private fun TeamIconComponent(homeLogo: String, awayLogo: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 25.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        AsyncImage(
            model = homeLogo,
            contentDescription = stringResource(id = R.string.image_description_background),
            modifier = Modifier.size(40.dp),
            alignment = Alignment.Center,
        )
        Spacer(modifier = Modifier.width(35.dp))
        AsyncImage(
            model = awayLogo,
            contentDescription = stringResource(id = R.string.image_description_background),
            modifier = Modifier.size(40.dp),
            alignment = Alignment.Center,
        )
    }
}

@Composable
fun EpgIconComponent(event: NestedEvent<*>) {
    // Read once per composition and passed to every logo lookup below.
    val baseBlankUrl = LocalContext.current.getBaseBlankUrl()

    if (event is NestedTeamEvent || event is NestedLinearTvEvent) {
        // Team logos are shown only when both are available; otherwise the league logo is used.
        if (event.getTeamLogo(baseBlankUrl,
                true,
            ).isBlank() ||
            event.getTeamLogo(baseBlankUrl, false).isBlank()
        ) {
            LeagueIconComponent(event.getLeagueLogo(baseBlankUrl))
        } else {
            // The lookup with true fills the left (home) slot and the lookup with false fills the
            // right (away) slot.
            TeamIconComponent(
                event.getTeamLogo(baseBlankUrl, true),
                event.getTeamLogo(baseBlankUrl, false),
            )
        }
    } else {
        // Events of any other NestedEvent subtype get the league logo with no team check.
        LeagueIconComponent(event.getLeagueLogo(baseBlankUrl))
    }
}
