package ag.obraria.avvplayer.player.controls.listeners

/**
 * Common type of every listener a player control element reports its user actions to.
 */
interface PlayerControlListener
