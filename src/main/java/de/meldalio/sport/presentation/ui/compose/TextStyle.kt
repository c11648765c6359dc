/*
 * Defines a single FontFamily with four weights mapped to bundled font resources; Compose picks
 * the nearest registered weight when text requests one not listed, such as SemiBold.
 */
package de.meldalio.sport.presentation.ui.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import de.meldalio.sport.R

val fonts = FontFamily(
    Font(resId = R.font.tele_neo_office_thin, weight = FontWeight.Thin),
    Font(resId = R.font.tele_neo_office_medium, weight = FontWeight.Medium),
    Font(resId = R.font.tele_neo_office_regular, weight = FontWeight.Normal),
    Font(resId = R.font.tele_neo_office_extra_bold, weight = FontWeight.ExtraBold),
)
