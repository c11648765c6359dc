package ag.obraria.avvplayer.player.tracks

/**
 * Class that model available subtitle tracks
 * @param name name of track.
 * @param selected is selected or not.
 * @param languageId language id.
 */
class AVVSubtitleTrack(
    name: String,
    selected: Boolean,
    languageId: String
) : AVVLanguageTrack(name, selected, languageId)
