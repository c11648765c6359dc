/*
 * File-private log tag, with the same value as the connection's tag.
 */
package ag.obraria.avvplayer.player.chromecast.connection

private const val tag = "AVVCastConnection"
