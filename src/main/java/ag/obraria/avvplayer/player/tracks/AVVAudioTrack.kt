package ag.obraria.avvplayer.player.tracks

/**
 * Class that model available audio tracks
 * @param name name of track.
 * @param selected is selected or not.
 * @param languageId language id.
 */
class AVVAudioTrack(
    name: String,
    selected: Boolean,
    languageId: String,
) : AVVLanguageTrack(name, selected, languageId)
