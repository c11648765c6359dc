/*
 * Renders the pre-event panel for an event page whose video has not started yet. It shows a
 * background image, a live countdown to the scheduled start, team logos for team events, event
 * details and a button that adds the event to the device calendar. NoVideoPreScreen picks a tablet
 * or phone layout and places CountdownComponent and TextComponent inside it. CountdownComponent
 * delegates the ticking numbers to CountdownItemComponent and adds ButtonComponent below them. The
 * date line comes from the private Long extension at the end.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.extension.nested.event.getEventText
import de.meldalio.sport.data.entities.extension.nested.event.getEventTitle
import de.meldalio.sport.data.entities.extension.nested.event.getEventTournament
import de.meldalio.sport.data.entities.extension.nested.event.getFullTeamName
import de.meldalio.sport.data.entities.extension.nested.event.getPanelBackgroundImage
import de.meldalio.sport.data.entities.extension.nested.event.getTeamLogo
import de.meldalio.sport.data.entities.extension.nested.event.getUtcTimeStamp
import de.meldalio.sport.isTablet
import de.meldalio.sport.formatFromHtmlToString
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.compose.HorizontalSpace
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.utils.DateTimeUtils
import de.meldalio.sport.presentation.ui.utils.getCms
import de.meldalio.sport.ui.util.IntentHelper
import org.joda.time.DateTime
import kotlinx.coroutines.delay

@Composable
fun NoVideoPreScreen(content: ContentGroup) {

    // The context is read here so the same composition can resolve the CMS settings and, further
    // down, the tablet check.
    val context = LocalContext.current
    val cms = context.getCms()
    // When getCms returns null, the image URL is built with an empty base instead of failing.
    val endPoint = cms?.endpoint_web ?: ""

    (content.groupElement?.data as? NestedEvent<*>)?.let { event ->

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // matchParentSize sizes the image to the Box after the Box has been measured from its
            // other child, so the text and countdown column sets the panel height and the cropped
            // image only fills it.
            AsyncImage(
                modifier = Modifier.matchParentSize(),
                model = event.getPanelBackgroundImage(
                    webBaseUrl = endPoint
                ),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // Tablets put the text and the countdown side by side, while phones stack them
            // vertically with the countdown first.
            if (context.isTablet()) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    VerticalSpace(50.dp)

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = dimensionResource(R.dimen.page_padding_horizontal)
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {

                        // The text block is limited to 35% of the row width. The countdown is
                        // pushed to the far edge by SpaceBetween and keeps its own wrapped width.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.35f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            TextComponent(event)
                        }

                        CountdownComponent(event)
                    }

                    VerticalSpace(50.dp)

                }

            } else {

                // The phone column centres its children horizontally, so the countdown and the
                // text block, which fills the width, are aligned on the same axis.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(R.dimen.page_padding_horizontal)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    VerticalSpace(50.dp)

                    CountdownComponent(event)

                    VerticalSpace(40.dp)

                    TextComponent(event)

                    VerticalSpace(30.dp)
                }
            }

        }
    }
}

@Composable
private fun CountdownComponent(event: NestedEvent<*>) {

    val context = LocalContext.current
    val cms = context.getCms()
    val endPoint = cms?.endpoint_web ?: ""

    // The column stacks the start caption, the logos and countdown row, and the calendar button,
    // all centred horizontally.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = R.string.pregame_start_text),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            maxLines = 1
        )

        VerticalSpace(15.dp)

        // SpaceBetween only has an effect when there are three children (logo, countdown, logo).
        // With the single countdown child of a non-team event, Center is used instead.
        val arrangement = if (event is NestedTeamEvent) Arrangement.SpaceBetween
        else Arrangement.Center

        Row(
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // team = true and team = false select the two sides of the matchup, so the logo drawn
            // first lines up with the first team name that TextComponent prints.
            if (event is NestedTeamEvent)
                AsyncImage(
                    modifier = Modifier
                        .size(
                            size = dimensionResource(id = R.dimen.event_page_pre_event_icon_size)
                        ),
                    model = event.getTeamLogo(
                        webBaseUrl = endPoint,
                        team = true
                    ),
                    contentDescription = null
                )

            // The Long argument resolves this call to the countdown-row overload, not the (title,
            // value) overload below.
            CountdownItemComponent(event.getUtcTimeStamp())

            if (event is NestedTeamEvent)
                AsyncImage(
                    modifier = Modifier
                        .size(
                            size = dimensionResource(id = R.dimen.event_page_pre_event_icon_size)
                        ),
                    model = event.getTeamLogo(
                        webBaseUrl = endPoint,
                        team = false
                    ),
                    contentDescription = null
                )
        }

        // The gap above the button is 20 dp on tablets and 10 dp on phones.
        VerticalSpace((if (context.isTablet()) 20 else 10).dp)

        ButtonComponent(event)

    }
}


/**
 * Holds the remaining time as composable state and redraws the days, hours and minutes cells
 * whenever that state is replaced.
 */
@Composable
private fun CountdownItemComponent(utcTimeStamp: Long) {

    // remember has no key, so the initial value is computed from the timestamp seen on first
    // composition and kept across recompositions.
    var remainingTime by remember {
        // The result is used as a triple of strings, read in order as days (first), hours (second)
        // and minutes (third).
        mutableStateOf(
            DateTimeUtils.getRemainingTimeUntilDate(utcTimeStamp)
        )
    }

    // Refresh the remaining time once a minute
    LaunchedEffect(key1 = Unit, block = {
        while (true) {
            // The loop is not aligned to minute boundaries, so the shown minutes can lag the true
            // remaining time by up to 60 seconds. The keyed-on-Unit effect starts once when the
            // composable enters composition and is cancelled when it leaves.
            delay(60000)
            // Assigning a new value to the state triggers recomposition of the row below.
            remainingTime = DateTimeUtils.getRemainingTimeUntilDate(utcTimeStamp)
        }
    })

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        // A 10 dp spacer before the first cell, plus one after every cell, gives four equal gaps
        // for three cells: leading, two between, and trailing.
        HorizontalSpace(10.dp)

        // Each pair holds a localized label and its value. Destructuring in forEach passes them as
        // title and countDownValue.
        listOf(
            Pair(
                first = stringResource(id = R.string.pregame_start_days),
                second = remainingTime.first
            ),
            Pair(
                first = stringResource(id = R.string.pregame_start_hours),
                second = remainingTime.second
            ),
            Pair(
                first = stringResource(id = R.string.pregame_start_minutes),
                second = remainingTime.third
            )
        ).forEach { (first, second) ->
            CountdownItemComponent(title = first, countDownValue = second)
            HorizontalSpace(10.dp)
        }
    }
}

/**
 * Draws one countdown cell: the value in extra-bold above its label, both kept to one line.
 */
@Composable
private fun CountdownItemComponent(
    title: String,
    countDownValue: String
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = countDownValue,
            color = Color.White,
            fontSize = with(LocalDensity.current) {
                // The text size comes from a dimension resource stored in dp and is converted to
                // sp through the current density, so it tracks that resource rather than a fixed
                // sp value.
                dimensionResource(R.dimen.event_page_pre_event_countdown_time_text_size).toSp()
            },
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fonts,
            maxLines = 1
        )

        VerticalSpace(5.dp)

        Text(
            text = title,
            color = Color.White,
            fontSize = with(LocalDensity.current) {
                dimensionResource(R.dimen.event_page_pre_event_countdown_time_description_text_size).toSp()
            },
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            maxLines = 1
        )
    }
}

@Composable
private fun ButtonComponent(event: NestedEvent<*>) {
    // The context is captured during composition because the click lambda runs outside composition
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .height(48.dp)
            .background(
                color = colorResource(R.color.magenta),
                shape = RoundedCornerShape(size = 4.dp)
            )
            .clickable {
                // Title and start time are read when the button is clicked, not when it is
                // composed. A missing title becomes an empty string.
                val title: String = event.metadata?.title ?: ""
                // The scheduled start is multiplied by 1000 to give milliseconds for the Joda
                // DateTime constructor; for example, 1700000000 becomes 1700000000000 ms. If any
                // part of the chain is null, the time of the click is used instead.
                val startDate: DateTime = (event.metadata?.scheduledStart?.utcTimestamp?.let {
                    DateTime(it.toLong() * 1000)
                } ?: DateTime.now())

                // Passes the event's target along with the title and start to the calendar helper.
                IntentHelper.addEventToCalendar(
                    context,
                    title,
                    startDate,
                    event.target
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The label is centred inside the 48 dp box. Its 32 dp horizontal padding sets the button
        // width, because the box has no width modifier.
        Text(
            modifier = Modifier
                .align(
                    alignment = Alignment.Center
                )
                .padding(
                    horizontal = 32.dp
                ),
            text = stringResource(id = R.string.pregame_notification_text),
            color = Color.White,
            fontSize = with(LocalDensity.current) {
                dimensionResource(R.dimen.event_page_pre_event_button_text_text_size).toSp()
            },
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            maxLines = 1
        )
    }
}

@Composable
private fun TextComponent(event: NestedEvent<*>) {

    val context = LocalContext.current
    // On tablets the column wraps its content and the parent Box caps it at 35% of the row. On
    // phones it fills the padded width.
    val isTablet = context.isTablet()

    Column(
        modifier = if (isTablet) Modifier else Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The tournament name (bold) and the date string (normal weight) share one line, each
        // limited to a single line.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier,
                text = event.getEventTournament(),
                color = Color.White,
                fontSize = with(LocalDensity.current) {
                    dimensionResource(R.dimen.event_page_pre_event_metadata_text_size).toSp()
                },
                fontWeight = FontWeight.ExtraBold,
                fontFamily = fonts,
                maxLines = 1
            )

            HorizontalSpace(5.dp)

            Text(
                modifier = Modifier,
                text = event.getUtcTimeStamp().createNoVideoPreDateString(),
                color = Color.White,
                fontSize = with(LocalDensity.current) {
                    dimensionResource(R.dimen.event_page_pre_event_metadata_text_size).toSp()
                },
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                maxLines = 1
            )
        }

        VerticalSpace(15.dp)

        // Team events show both full team names on two lines, in the same order as the logos.
        // Other events show the event title. The fixed 28 sp line height keeps the two-line case
        // evenly spaced.
        Text(
            modifier = Modifier,
            text =
            if (event is NestedTeamEvent) {
                "${
                    event.getFullTeamName(
                        team = true
                    )
                }\n${
                    event.getFullTeamName(
                        team = false
                    )
                }"
            } else event.getEventTitle(),
            color = Color.White,
            fontSize = with(LocalDensity.current) {
                dimensionResource(R.dimen.event_page_pre_event_title_text_size).toSp()
            },
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fonts,
            lineHeight = 28.sp
        )

        VerticalSpace(15.dp)

        // The event text is converted from HTML to plain text and has no maxLines, so it can grow
        // the panel height without limit.
        Text(
            modifier = Modifier,
            text = event.getEventText().formatFromHtmlToString(),
            color = Color.White,
            fontSize = with(LocalDensity.current) {
                dimensionResource(R.dimen.event_page_pre_event_text_text_size).toSp()
            },
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
        )
    }
}

/**
 * Builds the German date line from the timestamp. The checks run in order, today first, then
 * tomorrow, and only then the full weekday, date and time form.
 */
private fun Long.createNoVideoPreDateString(): String {
    // Today and tomorrow give only a relative word plus the time, for example "Heute ab " followed
    // by the formatted time. Only the last branch appends " Uhr.".
    return if (DateTimeUtils.isToday(this)) {
        "Heute ab " + DateTimeUtils.getDateFormat(this, DateTimeUtils::getTime)
    } else if (DateTimeUtils.isTomorrow(this)) {
        "Morgen ab " + DateTimeUtils.getDateFormat(this, DateTimeUtils::getTime)
    } else {
        // The formatter is called three times with different field extractors: short German
        // weekday, date, then time, joined by ", " and " ab ".
        DateTimeUtils.getDateFormat(this, DateTimeUtils::getGermanWeekdayShort) + ", " +
            DateTimeUtils.getDateFormat(this, DateTimeUtils::getDate) + " ab " +
            DateTimeUtils.getDateFormat(this, DateTimeUtils::getTime) + " Uhr."
    }
}
