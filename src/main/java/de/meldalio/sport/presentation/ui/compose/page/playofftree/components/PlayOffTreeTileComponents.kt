/*
 * Jetpack Compose pieces for drawing a play-off bracket: a match tile with two team rows, a tile
 * for a match whose teams are not known yet, a horizontal connector line, an empty placeholder and
 * a panel for the overall winner. Every tile-shaped piece takes its width and height from the same
 * two dimension resources, so the pieces can be placed side by side and line up as cells of one
 * grid. The match tile hands each team to a private row composable. That row either shows
 * placeholder text or a full line of optional placing badge, logo, name and result. Logos are
 * loaded with Coil from the context's base URL joined to the item's logo path. The tablet check
 * picks font sizes, and for the winner it picks the whole layout.
 */
package de.meldalio.sport.presentation.ui.compose.page.playofftree.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeEventItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeTeamItem
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.utils.getBaseBlankUrl

/**
 * Draws one match as a fixed-size rounded card, with the home team's row above the away team's
 * row. Clipping comes before the background in the modifier chain, so the dark fill is painted
 * inside the rounded shape and its corners are cut off. If the order were swapped, the fill would
 * show square corners.
 */
@Composable
fun TileComponent(
    homeTeam: PlayOffTreeTeamItem,
    awayTeam: PlayOffTreeTeamItem
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .width(dimensionResource(id = R.dimen.play_off_tree_tile_width))
            .height(dimensionResource(id = R.dimen.play_off_tree_tile_height))
            .background(Color(0xFF282D3F)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.play_off_tree_tile_inner_horizontal_padding),
                    vertical = 12.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TileRowComponent(item = homeTeam)
            // A Spacer has no size of its own, so its top padding alone sets the vertical gap
            // between the two team rows.
            Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.play_off_tree_tile_headline_spacing)))
            TileRowComponent(item = awayTeam)
        }
    }
}

/**
 * Uses the same rounded frame and background as TileComponent, but shows only the centered
 * placeholder string. It has no parameters, so it can also be rendered as a Preview. The font is
 * 16 sp on tablets and 18 sp otherwise.
 */
@Preview
@Composable
fun TileFutureComponent() {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .width(dimensionResource(id = R.dimen.play_off_tree_tile_width))
            .height(dimensionResource(id = R.dimen.play_off_tree_tile_height))
            .background(Color(0xFF282D3F)),
        contentAlignment = Alignment.TopStart
    ) {
        // The text's own align(Center) overrides the Box's TopStart content alignment, so the
        // string sits in the middle of the tile.
        Text(
            text = stringResource(id = R.string.play_off_tree_future_tile_text),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.Center),
            color = Color(0xFF939CBA),
            fontSize = if (LocalContext.current.isTablet()) {
                16.sp
            } else 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Connector cell with the same size as a tile. It draws one horizontal line across the vertical
 * middle. For a canvas 200 by 100 px, the line runs from (0, 50) to (200, 50).
 */
@Composable
fun TileHorizontalComponent() {
    Canvas(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.play_off_tree_tile_width))
            .height(dimensionResource(id = R.dimen.play_off_tree_tile_height))
    ) {
        // A new Path is built on every draw pass, so nothing is kept between redraws.
        val path = Path()
        path.moveTo(0f, size.height / 2)
        path.lineTo(size.width, size.height / 2)
        // The stroke width is 6 in draw-scope pixels, not dp, so the line's thickness in dp
        // changes with screen density. The round cap adds half the width, 3 px, beyond each end of
        // the line.
        drawPath(
            path = path,
            color = Color(0xFF383F58),
            style = Stroke(width = 6f, cap = StrokeCap.Round)
        )
    }
}

/**
 * An empty cell of tile size that takes up a grid position without drawing anything.
 */
@Preview
@Composable
fun TilePlaceHolderComponent() {
    Spacer(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.play_off_tree_tile_width))
            .height(dimensionResource(id = R.dimen.play_off_tree_tile_height))
    )
}

/**
 * Lays out one team inside a match tile, using the row-height dimension. The item's name decides
 * between placeholder text and a full team line.
 */
@Composable
private fun TileRowComponent(

    item: PlayOffTreeTeamItem
) {
    // The context is read once here and used for the base URL. The font-size checks further down
    // read LocalContext again on their own.
    val context = LocalContext.current
    val baseBlankUrl = context.getBaseBlankUrl()
    // The blank check short-circuits, so toInt is never called on blank text. For example, "4"
    // gives true, and "0" or "-1" give false. Any other non-numeric text makes toInt throw a
    // NumberFormatException while composing.
    val hasPreSeasonPlacing =
        !item.preSeasonPlacing.isBlank() && item.preSeasonPlacing.toInt() > 0
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.play_off_tree_tile_row_height)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

        ) {
        // A blank name means the team is not set yet. The whole row then shows the same
        // placeholder string as TileFutureComponent, centered in a box that fills the row.
        if (item.name.isBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(id = R.string.play_off_tree_future_tile_text),
                    modifier = Modifier.wrapContentHeight().wrapContentWidth().align(Alignment.Center),
                    color = Color(0xFF939CBA),
                    fontSize = if (LocalContext.current.isTablet()) {
                        16.sp
                    } else 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fonts,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }

        } else {
            // The placing badge is drawn only for a positive numeric placing. Without it, the logo
            // starts at the row's left edge.
            if (hasPreSeasonPlacing) {
                // This is a square badge with rounded corners. The clip is applied before the
                // background so the darker fill keeps the rounded shape.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .size(dimensionResource(id = R.dimen.play_off_tree_tile_pre_position_box_size))
                        .align(Alignment.CenterVertically)
                        .background(Color(0xFF1B1E2A),),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placing is shown exactly as given in the item, not the parsed number, so
                    // a value such as "04" keeps its leading zero.
                    Text(
                        text = item.preSeasonPlacing,
                        modifier = Modifier.wrapContentWidth()
                            .wrapContentHeight()
                            .align(Alignment.Center),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = fonts,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
                // This padding-only Spacer gives the horizontal gap between the badge and the
                // logo. Like the badge, it is left out when there is no placing.
                Spacer(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.play_off_tree_tile_pre_position_space)))
            }

            // The logo sits in a square box whose sides equal the row height, so every logo takes
            // the same space whatever the image's own size.
            Box(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.play_off_tree_tile_row_height)),
                contentAlignment = Alignment.Center
            ) {
                // The model is plain string joining with no separator added, so the base URL and
                // the logo path must fit together as they are.
                AsyncImage(
                    model = baseBlankUrl + item.logoPath,
                    contentDescription = null,
                    alignment = Alignment.Center
                )
            }

            // Fixed horizontal gap between the logo and the team name.
            Spacer(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.play_off_tree_tile_logo_title_space)))
            // The name box takes the text-width dimension meant for rows without a placing
            // whenever the badge is absent. This keeps the name width in step with whether the
            // badge is shown.
            Box(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.play_off_tree_tile_pre_position_box_size))
                    .width(dimensionResource(id = if (hasPreSeasonPlacing)R.dimen.play_off_tree_tile_text_width else R.dimen.play_off_tree_tile_text_width_without_placing))
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart,
            ) {
                // The name fills the box width and is limited to one line, so a long name is cut
                // at the box edge.
                Text(
                    text = item.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = if (LocalContext.current.isTablet()) {
                        16.sp
                    } else 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fonts,
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )

                // This 25 dp strip goes from transparent to the tile's background color and is
                // drawn over the end of the name, so cut-off text fades out instead of ending
                // sharply. Because it uses the same color as the tile fill, changing the tile
                // background also means changing this color.
                Box(
                    modifier = Modifier
                        .width(25.dp)
                        .fillMaxHeight()
                        .align(Alignment.TopEnd)
                        .align(Alignment.Center)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color(0xFF282D3F)
                                )
                            )
                        )
                )
            }

            // The result box wraps its content, so it takes only the width the score text needs
            // after the name box.
            Box(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.play_off_tree_tile_pre_position_box_size))
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                // The winner's result is white and extra bold, and the other team's result is grey
                // and normal weight. Unlike the name, this text has a fixed 18 sp size on every
                // device.
                Text(
                    text = item.result,
                    modifier = Modifier.wrapContentWidth().wrapContentHeight().align(Alignment.Center),
                    color = if (item.isWinner) Color.White else Color(0xFF939CBA),
                    fontSize = 18.sp,
                    fontWeight = if (item.isWinner) FontWeight.ExtraBold else FontWeight.Normal,
                    fontFamily = fonts,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Draws the bracket's overall winner. On tablets it is a box of the winner size with a faint
 * full-size logo behind a centered small logo, title and subtitle. On other devices it is a
 * tile-wide row with the stacked logos on the left and left-aligned text on the right.
 */
@Composable
fun TileWinnerComponent(
    winner: PlayOffTreeEventItem.PlayOffTreeEventItemWinner
) {
    val context = LocalContext.current
    val baseBlankUrl = context.getBaseBlankUrl()
    // The tablet check picks between two separate layout trees, so a change to one layout does not
    // carry over to the other.
    if (context.isTablet()) {
        Box(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.play_off_tree_tile_winner_width))
                .height(dimensionResource(id = R.dimen.play_off_tree_tile_winner_height)),
            contentAlignment = Alignment.TopStart
        ) {
            // At 5 % alpha the large logo acts as a watermark behind the text. It uses the same
            // image source as the small logo.
            AsyncImage(
                model = baseBlankUrl + winner.logoPath,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                alpha = 0.05f
            )
            // Box stacks its children in order, so this full-size inner box is drawn on top of the
            // watermark logo.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    AsyncImage(
                        model = baseBlankUrl + winner.logoPath,
                        contentDescription = null,
                        modifier = Modifier
                            .width(dimensionResource(id = R.dimen.play_off_tree_tile_winner_small_logo_size))
                            .height(dimensionResource(id = R.dimen.play_off_tree_tile_winner_small_logo_size))
                    )

                    // Title and subtitle are each limited to one line and centered across the full
                    // width of the panel.
                    Text(
                        text = winner.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = fonts,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                    Text(
                        text = winner.subTitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fonts,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
        }
    } else {
        // The phone layout is only as wide as a normal tile, so the winner fits into the same
        // column width as the match tiles.
        Row(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.play_off_tree_tile_width)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This box has no size of its own and takes the size of its largest child, the faint
            // winner-sized logo. The small logo is then centered on top of it.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = baseBlankUrl + winner.logoPath,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(dimensionResource(id = R.dimen.play_off_tree_tile_winner_width))
                        .height(dimensionResource(id = R.dimen.play_off_tree_tile_winner_height)),
                    alpha = 0.05f
                )

                AsyncImage(
                    model = baseBlankUrl + winner.logoPath,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(dimensionResource(id = R.dimen.play_off_tree_tile_winner_small_logo_size))
                        .height(dimensionResource(id = R.dimen.play_off_tree_tile_winner_small_logo_size)),
                    )
            }
            // The text column is centered vertically against the logo stack, while the row itself
            // aligns children to the top.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = winner.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = fonts,
                    maxLines = 1
                )
                // The subtitle is 12 sp here, smaller than the 16 sp used in the tablet layout.
                Text(
                    text = winner.subTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fonts,
                    maxLines = 1
                )
            }
        }
    }
}
