/*
 * File-private names of the custom Cast message namespaces and a log tag.
 */
package ag.obraria.avvplayer.player.chromecast.connection

private const val errorChannelId = "urn:x-cast:avvpl.error"
private const val heartbeatChannelId = "urn:x-cast:avvpl.heartbeat"
private const val messageChannelId = "urn:x-cast:avvpl.streamPositionData"
private const val tag = "AVVCastConnection"
