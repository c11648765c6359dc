/*
 * Lists the three kinds of view that video can be drawn onto.
 */
package ag.obraria.avvplayer.player.exoplayer

internal enum class AVVVideoSurfaceType {
    SURFACE_VIEW,
    TEXTURE_VIEW,
    MONO360_VIEW
}
