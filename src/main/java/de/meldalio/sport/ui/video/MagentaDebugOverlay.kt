/*
 * Supplies the debug-info view for an AVVPlayer debug overlay delegate. At construction it fetches
 * a DebugOverlayViewModel from the event page callback, keyed by component id and live state.
 * onCreateDebugInfo inflates a layout whose Compose container hands the given ExoPlayer to that
 * view model and renders MagentaDebugOverlayScreen with the focus helper.
 */
package de.meldalio.sport.ui.video

import ag.obraria.avvplayer.player.debug.AVVDebugOverlayDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.meldalio.sport.databinding.LayoutVideoDebugBinding
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper
import de.meldalio.sport.presentation.ui.callbacks.IEventPageCallback
import de.meldalio.sport.presentation.viewmodels.component.DebugOverlayViewModelComponent
import de.meldalio.sport.ui.compose.player.MagentaDebugOverlayScreen
import androidx.media3.exoplayer.ExoPlayer

/**
 * Debug Overlay implementation compatible with AVVPlayer Delegate
 */
class MagentaDebugOverlay(
    componentId: Int,
    isLive: Boolean,
    eventPageListener: IEventPageCallback,
    private val eventPageFocusHelper: EventPageFocusHelper,
) : AVVDebugOverlayDelegate {

    /**
     * The `as?` cast yields null when getCustomViewModel returns another type, and then the
     * Compose container draws nothing.
     */
    val viewModel = eventPageListener.getCustomViewModel(
        DebugOverlayViewModelComponent(
            componentId,
            isLive,
        )
    ) as? DebugOverlayViewModel

    override fun onCreateDebugInfo(
        parent: ViewGroup,
        player: ExoPlayer,
    ): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        val debugOverlayBinding = LayoutVideoDebugBinding.inflate(layoutInflater)
        // The player is assigned inside the composable lambda, so it is set again on every
        // recomposition, just before the screen is built from the view model.
        debugOverlayBinding.composeContainer.setContent {
            viewModel?.let {
                it.exoplayer = player
                MagentaDebugOverlayScreen(it, eventPageFocusHelper)
            }
        }
        return debugOverlayBinding.root
    }
}
