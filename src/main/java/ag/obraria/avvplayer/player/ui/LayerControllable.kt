/*
 * Contract for showing, hiding and removing player overlay layers by OverlayType, plus the error
 * view, control visibility and video surface.
 */
package ag.obraria.avvplayer.player.ui

import android.view.View

interface LayerControllable {
    val videoSurfaceView: View?

    fun removeErrorView()

    fun isLayerVisible(overlayType: OverlayType): Boolean

    fun setLayerVisibility(
        overlayType: OverlayType,
        visibility: Int,
    )

    fun removeLayer(overlayType: OverlayType)

    fun setPlayerControlVisibility(visibility: Int)
}
