/*
 * Provides a player debug overlay: on construction it gets a view model of class c from the given
 * store, through a factory built from the video id, live flag and event page listener. Each
 * onCreateDebugInfo call inflates a binding and sets compose content that renders that view model.
 */
package de.meldalio.sport.ui.video.marvin.debug

import ag.obraria.avvplayer.player.debug.AVVDebugOverlayDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.media3.exoplayer.ExoPlayer
import de.meldalio.sport.databinding.ja
import de.meldalio.sport.mvp.viewmodels.factory.a_2
import de.meldalio.sport.mvp.viewmodels.player.c
import de.meldalio.sport.ui.compose.player.b
import de.meldalio.sport.ui.fragments.eventpage.EventPageListener

class MagentaDebugOverlay(
    videoId: Int,
    isLiveStream: Boolean,
    vmStore: ViewModelStore,
    eventPageListener: EventPageListener,
) : AVVDebugOverlayDelegate {
    /**
     * ViewModelProvider returns the instance already held in vmStore for this class, so these
     * constructor arguments take effect only on first creation.
     */
    val vm: c = ViewModelProvider(
        vmStore,
        de.meldalio.sport.mvp.viewmodels.factory.c(
            a_2(
                videoId,
                isLiveStream,
                eventPageListener
            )
        )
    )[c::class.java]

    override fun onCreateDebugInfo(
        parent: ViewGroup,
        player: ExoPlayer,
    ): View =
        ja.h1(LayoutInflater.from(parent.context)).also { binding ->
            binding.G.setContent {
                // The player is assigned to the view model inside the content lambda, so it is set
                // when this content composes.
                b.j(
                    vm.also { it.i = player },
                )
            }
        }.root
}
