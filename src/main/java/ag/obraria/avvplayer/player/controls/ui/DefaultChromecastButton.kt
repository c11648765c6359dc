/*
 * Shows or hides a MediaRouteButton for casting and connects it to the Cast framework when it is
 * enabled.
 */
package ag.obraria.avvplayer.player.controls.ui

import android.content.Context
import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory

internal class DefaultChromecastButton(
    context: Context,
    view: MediaRouteButton
): ChromecastButton<MediaRouteButton>(context, view) {

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        // The button is connected before it becomes visible, and this runs again on every enable.
        CastButtonFactory.setUpMediaRouteButton(context, view)
        view.visibility = View.VISIBLE
    }

}
