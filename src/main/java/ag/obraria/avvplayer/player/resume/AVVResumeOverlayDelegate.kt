/*
 * Lets callers supply the view that offers the given resume options and reports the choice through
 * the callback.
 */
package ag.obraria.avvplayer.player.resume

import ag.obraria.avvplayer.config.AVVConfig

import android.view.View
import android.view.ViewGroup

interface AVVResumeOverlayDelegate {
    fun onCreateResumeView(parent: ViewGroup, availableOptions: Array<ResumeOption>, callback: AVVResumeViewCallback, config: AVVConfig): View
}
