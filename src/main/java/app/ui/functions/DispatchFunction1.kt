/*
 * Packs several one-argument callbacks into one Function1 class and picks the body by the selector
 * set at construction. Each branch casts the untyped argument to the type its target expects and
 * forwards it there. The caller must pair each selector with a matching argument, or the cast
 * throws ClassCastException. The result is whatever the chosen target returns.
 */
package app.ui.functions

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.lansano.otpublishers.headless.Public.Response.OTResponse

import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.presentation.ui.accessibility.leagueOrdinalReplacement
import de.meldalio.sport.presentation.ui.accessibility.teamOrdinalReplacement
import de.meldalio.sport.presentation.ui.compose.favorite.drawWhiteCounterCircle
import de.meldalio.sport.presentation.ui.compose.onboarding.drawRadialBackground
import de.meldalio.sport.presentation.ui.compose.page.epg.component.drawWhiteDot
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.invokeTileHorizontalCanvasDraw
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.drawWhiteCircle
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.disableFocus
import de.meldalio.sport.presentation.viewmodels.activity.OneTrustViewModel

import kotlin.text.MatchResult

class DispatchFunction1(@JvmField val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            // Formats a map entry as key, colon, space, value, so key "a" with value 1 gives "a:
            // 1".
            val entry = p1 as Map.Entry<*, *>
            "${entry.key}: ${entry.value}"
        }
        1 -> CustomFocusProperties.ignoreFocusChanged(p1 as FocusState)
        2 -> CustomFocusProperties.ignoreFocusProperties(p1 as FocusProperties)
        3 -> leagueOrdinalReplacement(p1 as MatchResult)
        4 -> teamOrdinalReplacement(p1 as MatchResult)
        // Branches 5 to 9 each take a DrawScope, so any of them can serve as a draw callback.
        5 -> drawWhiteCounterCircle(p1 as DrawScope)
        6 -> drawRadialBackground(p1 as DrawScope)
        7 -> drawWhiteDot(p1 as DrawScope)
        8 -> invokeTileHorizontalCanvasDraw(p1 as DrawScope)
        9 -> drawWhiteCircle(p1 as DrawScope)
        10 -> disableFocus(p1 as FocusProperties)
        // Any selector outside 0 to 11, negatives included, falls through to the else branch
        // below.
        11 -> OneTrustViewModel.ignoreResponseTwo(p1 as OTResponse)
        else -> OneTrustViewModel.ignoreResponseOne(p1 as OTResponse)
    }
}
