/*
 * Turns the player's available and selected tracks into the lists users can choose from: audio
 * languages, subtitles and video bitrates. filter goes through every available track once and
 * routes it by type to a builder. That builder marks the track selected when it matches the
 * selected track of the same type. Afterwards the lists are trimmed, the subtitle list gets an
 * "Off" entry, and the bitrates are sorted. Video tracks are kept only when quality selection is
 * enabled, and subtitles only when captions are enabled.
 */
package ag.obraria.avvplayer.player.tracks

import ag.obraria.avvplayer.player.tracks.captions.AVVCaptions
import ag.obraria.avvplayer.player.tracks.quality.AVVQuality
import ag.obraria.avvplayer.player.tracks.quality.BitrateComparison

internal class AVVTrackFilter(
    private val qualityConfig: AVVQuality,
    private val caption: AVVCaptions,
) {

    /**
     * Built once from the quality config and used to reject video tracks above the configured
     * maximum bitrate.
     */
    private val comparison: BitrateComparison = BitrateComparison(qualityConfig)

    fun filter(
        availableTracks: List<ExoTrack>,
        selectedTracks: List<ExoTrack>,
    ): AVVTracks {
        val finalAudioTracks: MutableList<AVVLanguageTrack> = mutableListOf()
        val finalSubtitleTracks: MutableList<AVVLanguageTrack> = mutableListOf()
        val finalBitrateTracks: MutableList<AVVBitrateTrack> = mutableListOf()
        // find takes the first match, so if several tracks of one type are selected, only the
        // first is used for marking.
        val selectedVideoTrack: ExoTrack? =
            selectedTracks.find { track -> track.trackType == ExoTrackType.VIDEO }
        val selectedAudioTrack: ExoTrack? =
            selectedTracks.find { track -> track.trackType == ExoTrackType.AUDIO }
        val selectedSubtitleTrack: ExoTrack? =
            selectedTracks.find { track -> track.trackType == ExoTrackType.TEXT }
        for (availableTrack in availableTracks) {
            when (availableTrack.trackType) {
                ExoTrackType.VIDEO -> {
                    // A zero or negative bitrate excludes the track before the maximum check runs.
                    if (qualityConfig.enabled && availableTrack.bitrate > 0 && comparison.doesBitrateNotExceedMaximum(
                            availableTrack.bitrate
                        )
                    ) {
                        finalBitrateTracks.add(
                            buildVideoTrackFromExoTrack(
                                availableTrack,
                                selectedVideoTrack
                            )
                        )
                    }
                }
                // Audio tracks are built whatever the configuration, and a null result from the
                // builder is skipped.
                ExoTrackType.AUDIO -> buildLanguageTrackFromExoTrack(availableTrack, selectedAudioTrack)?.let {
                    finalAudioTracks.add(it)
                }
                ExoTrackType.TEXT -> {
                    if (caption.enabled) {
                        buildLanguageTrackFromExoTrack(availableTrack, selectedSubtitleTrack)?.let {
                            finalSubtitleTracks.add(it)
                        }
                    }
                }
            }
        }
        // A single audio language gives nothing to switch to, so it is dropped: one "de" track
        // results in an empty audio list.
        if (finalAudioTracks.size == 1) {
            finalAudioTracks.clear()
        }
        // "Off" goes first, with an empty language id, only when at least one subtitle exists, and
        // it is selected when no text track is selected.
        if (finalSubtitleTracks.size > 0) {
            val offTrack = AVVSubtitleTrack("Off", true, "")
            offTrack.isSelected = selectedSubtitleTrack == null
            finalSubtitleTracks.add(0, offTrack)
        }
        // Like audio, a single bitrate is dropped: 3000 alone gives an empty list, while 3000 and
        // 800 stay and are sorted to 800, 3000.
        if (finalBitrateTracks.size == 1) {
            finalBitrateTracks.clear()
        }
        if (finalBitrateTracks.size > 1) {
            finalBitrateTracks.sortBy { it.bitrate }
        }
        return AVVTracks(
            audioTracks = finalAudioTracks,
            subtitleTracks = finalSubtitleTracks,
            bitrateTracks = finalBitrateTracks
        )
    }

    /**
     * Returns null for any track type other than audio or text.
     */
    private fun buildLanguageTrackFromExoTrack(
        track: ExoTrack,
        selectedTrack: ExoTrack?
    ): AVVLanguageTrack? {
        var languageTrack: AVVLanguageTrack? = null
        when (track.trackType) {
            ExoTrackType.AUDIO -> {
                var displayName: String? = track.languageName
                if (displayName.isNullOrBlank()) {
                    // Audio tracks with a blank name get fixed labels for the ids "de" and "org",
                    // and otherwise the upper-cased id, so "en" becomes "EN".
                    displayName = when (track.languageId) {
                        "de" -> "Kommentar"
                        "org" -> "Atmosphäre"
                        else -> track.languageId.uppercase()
                    }
                }
                languageTrack = AVVAudioTrack(displayName, track.isSupported, track.languageId)
            }
            ExoTrackType.TEXT -> {
                var displayName: String? = track.languageName
                if (displayName.isNullOrBlank()) {
                    displayName = track.languageId.uppercase()
                }
                languageTrack = AVVSubtitleTrack(displayName, track.isSupported, track.languageId)
            }
            else -> {
                /* Do nothing! */
            }
        }
        // A track counts as selected only when both its language name and its language id equal
        // those of the selected track.
        if (selectedTrack?.languageName == track.languageName && selectedTrack.languageId == track.languageId) {
            languageTrack?.isSelected = true
        }
        return languageTrack
    }

    private fun buildVideoTrackFromExoTrack(
        track: ExoTrack,
        selectedTrack: ExoTrack?
    ): AVVBitrateTrack {
        // The display name comes from the quality config for this bitrate, not from the track
        // itself.
        val name = qualityConfig.getNameForBitRate(track.bitrate)
        val bitrateTrack = AVVBitrateTrack(
            name,
            track.isSupported,
            track.bitrate,
            track.codecs,
            track.width,
            track.height,
            track.frameRate
        )
        // Matching uses only the bitrate, so every variant that shares the selected bitrate is
        // marked.
        if (selectedTrack != null && track.bitrate == selectedTrack.bitrate) {
            bitrateTrack.isSelected = true
        }
        return bitrateTrack
    }
}
