/*
 * Picks the surface type to create. A preferred TEXTURE_VIEW is kept, a SURFACE_VIEW becomes
 * TEXTURE_VIEW when sdkVersion is below 21, and any other preference is returned unchanged.
 */
package ag.obraria.avvplayer.player.ui

import ag.obraria.avvplayer.player.exoplayer.AVVVideoSurfaceType

internal class VideoSurfaceTypeChooser(private val sdkVersion: Int, private val preferredSurfaceType :AVVVideoSurfaceType) {


    fun determineSurfaceType() : AVVVideoSurfaceType {
        if (preferredSurfaceType == AVVVideoSurfaceType.TEXTURE_VIEW) {
            return preferredSurfaceType
        }

        // below API 21 a preferred SurfaceView falls back to a TextureView
        if (preferredSurfaceType == AVVVideoSurfaceType.SURFACE_VIEW && sdkVersion < 21) {
            return AVVVideoSurfaceType.TEXTURE_VIEW
        }

        return preferredSurfaceType
    }
}
