/*
 * A frame layout whose children are one FrameLayout per OverlayType, found by the type's index, so
 * layers stack in index order and each can be filled, cleared or hidden on its own.
 * createEmptyLayers must run first, because getLayer returns null for an index with no child and
 * the layer methods then do nothing. The view also listens to global layout and reports its first
 * nonzero size, and later size changes, to layoutObservers. destroy drops the observers, the
 * listener and the view's link to its parent.
 */
package ag.obraria.avvplayer.player.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout

internal class AVVPlayerView(context: Context) : FrameLayout(context),
    LayerControllable,
    ViewTreeObserver.OnGlobalLayoutListener {

    val layoutObservers: MutableList<PlayerViewLayoutObserver> = mutableListOf()
    /**
     * Starts at the view's size at construction, which is 0 before any layout, so the first
     * measured size counts as "known" in onGlobalLayout.
     */
    private var lastKnownWidth :Int = width
    private var lastKnownHeight :Int = height

    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun getLayer(layerType: OverlayType) : ViewGroup? {
        // The cast holds for children made by createEmptyLayers, which are all FrameLayouts.
        return if (childCount > layerType.index) getChildAt(layerType.index) as ViewGroup else null
    }

    fun addLayer(layerType: OverlayType, view: View) {
        addLayer(layerType, view, View.VISIBLE)
    }


    fun addLayer(layerType: OverlayType, view: View, visibility: Int) {
        // apply the requested visibility before replacing the layer's content
        setLayerVisibility(layerType, visibility)

        val layer = getLayer(layerType)
        layer?.removeAllViews()
        layer?.addView(view)
    }

    fun createEmptyLayers() {
        removeAllViews()
        // Adds one empty FrameLayout for each index that OverlayType.get resolves, so a child's
        // position matches its type's index.
        val layerCount = OverlayType.values().size
        for (i in 0 until layerCount) {
            val layerType = OverlayType.get(i)
            if (layerType != null) {
                addView(FrameLayout(context))
            }
        }
    }

    override fun isLayerVisible(layerType: OverlayType): Boolean {
        return getLayer(layerType)?.visibility == View.VISIBLE
    }

    fun isDrawn() : Boolean {
        // True once a layout has recorded a nonzero width or height.
        return lastKnownHeight > 0 || lastKnownWidth > 0
    }

    override fun removeErrorView() {
        removeLayer(OverlayType.ERROR)
    }

    override fun removeLayer(layerType: OverlayType) {
        val layer = getLayer(layerType)
        layer?.removeAllViews()
    }

    override fun setLayerVisibility(layerType: OverlayType, visibility: Int) {
        val layer = getLayer(layerType)
        if (layer != null && layer.visibility != visibility) {
            layer.visibility = visibility
        }
    }

    override val videoSurfaceView: View? get() {
        val exoLayer = getLayer(OverlayType.EXO_PLAYER)
        // The video surface is the first child of the AspectRatioFrameLayout that sits first in
        // the EXO_PLAYER layer, matching how AVVVideoSurfaceManager inserts it at index 0.
        return (exoLayer?.getChildAt(0) as? AspectRatioFrameLayout)?.getChildAt(0)
    }

    override fun setPlayerControlVisibility(visibility: Int) {
        getLayer(OverlayType.CONTROLS)?.visibility = visibility
    }

    fun destroy() {
        layoutObservers.clear()
        // Unregisters so the tree observer stops calling onGlobalLayout on a discarded view.
        viewTreeObserver.removeOnGlobalLayoutListener(this)

        val parent = parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    override fun onGlobalLayout() {
        if (width != lastKnownWidth || height != lastKnownHeight) {
            // A change from 0x0 is the first real size. For example, 0x0 to 1080x608 fires
            // onPlayerViewSizeKnown, and a later 1080x608 to 608x1080 fires
            // onPlayerViewSizeChanged. A drop back to 0x0 followed by a new size counts as known
            // again.
            if (lastKnownHeight == 0 && lastKnownWidth == 0) {
                layoutObservers.forEach { observer ->
                    observer.onPlayerViewSizeKnown(width, height)
                }
            } else {
                layoutObservers.forEach { observer ->
                    observer.onPlayerViewSizeChanged(width, height)
                }
            }

            lastKnownHeight = height
            lastKnownWidth = width
        }
    }
}
