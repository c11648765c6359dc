package ag.obraria.avvplayer.player.controls.listeners

/**
 * Listener of a combined play/pause button: a tap while paused reports a play click, a tap while
 * playing reports a pause click.
 */
interface PlayPauseButtonClickListener : PlayButtonClickListener, PauseButtonClickListener
