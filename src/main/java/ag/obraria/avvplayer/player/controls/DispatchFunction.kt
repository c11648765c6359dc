/*
 * Packs several unrelated one-argument operations into one function object, with the operation
 * fixed by an integer kind at construction. Each call casts the stored target and the argument to
 * the types that kind expects. Most kinds then forward to a builder, focus, push-switch or
 * debug-overlay helper. Kind 2 and the fallback ignore the target and format the argument
 * themselves.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.player.feature.AVVFeatureConfig
import ag.obraria.avvplayer.player.feature.FeatureParser
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusProperties
import de.meldalio.sport.data.entities.PushNotificationSwitchDetails
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel
import de.meldalio.sport.presentation.ui.compose.applyFocusProperties
import de.meldalio.sport.presentation.ui.compose.pushsettings.onSwitchToggled
import de.meldalio.sport.ui.compose.player.buildInfoItems
import java.net.URLEncoder
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Shared function object; [kind] selects the operation that is applied to [target] and the argument.
 */
class DispatchFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * A target or argument of the wrong type fails with ClassCastException, and any kind other
     * than 0 to 5 falls through to the projection branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> DvrParser.applyAllowDvr(target as DVR.Builder, p1 as Boolean)
        1 -> FeatureParser.applyPremiumUrl(target as AVVFeatureConfig.Builder, p1 as String)
        2 -> {
            // Key and value must both be Strings and are encoded as UTF-8, so an entry "a b" to
            // "x&y" yields "a+b=x%26y".
            p1 as Map.Entry<*, *>
            "${URLEncoder.encode(p1.key as String, "UTF-8")}=${URLEncoder.encode(
                p1.value as String,
                "UTF-8"
            )}"
        }
        3 -> (target as CustomFocusProperties).applyFocusProperties(p1 as FocusProperties)
        4 -> (target as PushNotificationSwitchDetails).onSwitchToggled(p1 as Boolean)
        5 -> (target as DebugOverlayViewModel).buildInfoItems(p1 as LazyListScope)
        else -> run {
            val requested = p1 as KTypeProjection
            when (requested.variance) {
                // A null variance marks a star projection, rendered as a bare asterisk.
                null -> "*"
                KVariance.INVARIANT -> {
                    // Uses TypeReference's own rendering when the type is one, otherwise
                    // toString().
                    val v = requested.type
                    (v as? TypeReference)?.a(true) ?: v.toString()
                }
                // Same rendering as the invariant case, with an "in " prefix.
                KVariance.IN -> {
                    val v = requested.type
                    "in ".plus((v as? TypeReference)?.a(true) ?: v.toString())
                }
                KVariance.OUT -> {
                    val v = requested.type
                    "out ".plus((v as? TypeReference)?.a(true) ?: v.toString())
                }
            }
        }
    }
}
