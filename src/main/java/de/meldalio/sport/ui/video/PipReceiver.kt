/*
 * Turns picture-in-picture control broadcasts into IVideoPlayerCallback calls: seek, rewind, or
 * toggle play/pause. register builds its IntentFilter from the same action list that onReceive
 * dispatches on, and unregister removes the receiver again.
 */
package de.meldalio.sport.ui.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import de.meldalio.sport.presentation.ui.callbacks.IVideoPlayerCallback

class PipReceiver(
        private val callback: IVideoPlayerCallback,
) : BroadcastReceiver() {

    private val registeredActions = arrayListOf(
            "extra_player_seek",
            "extra_player_rewind",
            "extra_player_play_or_pause"
    )

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, a null action, or an action outside the three listed ones is ignored.
        intent?.action?.let {
            when (it) {
                "extra_player_seek" -> callback.onPipSeekClicked()
                "extra_player_rewind" -> callback.onPipRewindClicked()
                "extra_player_play_or_pause" -> callback.onPipTogglePlayPause()
            }
        }
    }

    /**
     * register and unregister act on the receiver argument, not on this instance, so the caller
     * must pass the instance to attach or detach.
     */
    fun register(ctx: Context, receiver: PipReceiver) {
        val intentFilter = IntentFilter().apply {
            registeredActions.forEach { addAction(it) }
        }
        // The export flag can only be passed from API 33 on. RECEIVER_EXPORTED lets broadcasts
        // sent from outside the app be delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            ctx.registerReceiver(receiver, intentFilter)
        }
    }

    fun unregister(ctx: Context, receiver: PipReceiver) {
        ctx.unregisterReceiver(receiver)
    }
}
