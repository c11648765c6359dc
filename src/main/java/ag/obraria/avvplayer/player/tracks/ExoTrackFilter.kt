/*
 * Turns Media3 track data into two lists of ExoTrack: the tracks the mapped track selector offers
 * for each renderer, and the tracks currently selected in the player's Tracks. filter() is the
 * only public entry point and rebuilds both lists on every call. Every track goes through the same
 * format-to-ExoTrack conversion. A track is kept only when its MIME type maps to audio, a
 * recognised subtitle format or H.264 video. When there is no mapped track info, the available
 * list is empty, but the selected list is still built from Tracks.
 */
package ag.obraria.avvplayer.player.tracks

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

@OptIn(UnstableApi::class)
internal class ExoTrackFilter(
    private val trackSelections: Tracks,
    private val currentMappedTrackInfo: MappingTrackSelector.MappedTrackInfo?
) {
    /**
     * Copies the format's fields into an ExoTrack, using empty strings and zeros for missing
     * values. It also returns the sample MIME type so the caller can classify the track; the
     * caller sets trackType afterwards.
     */
    private fun buildExoTrackFromTrackGroupFormat(format: Format?, selected: Boolean):
            Pair<String?, ExoTrack> {
        val sampleMimeType = format?.sampleMimeType
        return sampleMimeType to ExoTrack(
            sampleMimeType,
            format?.language.orEmpty(),
            format?.label.orEmpty(),
            format?.bitrate ?: 0,
            format?.codecs.orEmpty(),
            format?.width ?: 0,
            format?.height ?: 0,
            format?.frameRate ?: 0f,
            selected
        )
    }

    /**
     * Builds one entry per audio track group from that group's first format. The boolean passed in
     * is true when the selector reports that format as FORMAT_HANDLED for this renderer.
     */
    private fun getAudioTracks(array: TrackGroupArray, rendererIndex: Int): List<ExoTrack> {
        val audioTracks = mutableListOf<ExoTrack>()
        for (i in 0 until array.length) {
            val trackGroup = array[i]
            // Only the first format of each group is considered
            val (type, track) = buildExoTrackFromTrackGroupFormat(
                trackGroup.getFormat(0),
                currentMappedTrackInfo?.getTrackSupport(rendererIndex, i, 0) ==
                        C.FORMAT_HANDLED
            )
            // Groups whose MIME type is not recognised are dropped from the result.
            val trackType = getTrackTypeFromMimeType(type)
            if (trackType != null) {
                track.trackType = trackType
                audioTracks.add(track)
            }
        }
        return audioTracks
    }

    /**
     * Walks the renderers by index and sends each one to the extractor for its renderer type;
     * renderers of any other type add nothing. All results go into one list in renderer order.
     */
    private fun getAvailableTracks(): List<ExoTrack> {
        val audioTracks = mutableListOf<ExoTrack>()
        for (rendererIndex in 0 until (currentMappedTrackInfo?.rendererCount ?: 0)) {
            when {
                currentMappedTrackInfo?.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO -> {
                    val trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex)
                    val videoSizes = getVideoSizes(trackGroups, rendererIndex)
                    audioTracks.addAll(videoSizes)
                }

                currentMappedTrackInfo?.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO -> {
                    val trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex)
                    val audioGroups = getAudioTracks(trackGroups, rendererIndex)
                    audioTracks.addAll(audioGroups)
                }

                currentMappedTrackInfo?.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT -> {
                    val trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex)
                    val textTracks = getTextTracks(trackGroups, rendererIndex)
                    audioTracks.addAll(textTracks)
                }
            }
        }
        return audioTracks
    }

    /**
     * Scans every group in Tracks and keeps at most one track per group, chosen among its selected
     * tracks whose MIME type is recognised.
     */
    private fun getSelectedTracks(tracks: Tracks): List<ExoTrack> {
        val selectedTracks = mutableListOf<ExoTrack>()
        for (trackGroupInfo in tracks.groups) {
            val extraTracks = mutableListOf<ExoTrack>()
            for (index in 0 until trackGroupInfo.length) {
                if (trackGroupInfo.isTrackSelected(index)) {
                    val (type, track) = buildExoTrackFromTrackGroupFormat(
                        trackGroupInfo.getTrackFormat(index),
                        trackGroupInfo.isTrackSupported(index),
                    )
                    val trackType = getTrackTypeFromMimeType(type)
                    if (trackType != null) {
                        track.trackType = trackType
                        extraTracks.add(track)
                    }
                }
            }
            // Video keeps the highest bitrate track, audio and text keep the last one
            val selectedTrack = extraTracks.fold<ExoTrack, ExoTrack?>(null) { acc, track ->
                when (track.trackType) {
                    // Example: selected video bitrates of 800000 and then 1200000 give acc 800000,
                    // which is not greater than 1200000, so the later track wins. Ties also go to
                    // the later track.
                    ExoTrackType.VIDEO -> acc?.takeIf { it.bitrate > track.bitrate } ?: track
                    ExoTrackType.AUDIO -> track
                    ExoTrackType.TEXT -> track
                }
            }
            // A group with no selected, recognised track adds nothing.
            if (selectedTrack != null) {
                selectedTracks.add(selectedTrack)
            }
        }

        return selectedTracks
    }

    /**
     * Any MIME type containing "audio" counts as audio. Text covers only WebVTT, SubRip and
     * CEA-608, and video only H.264, so other video types such as HEVC return null and every
     * caller discards them.
     */
    private fun getTrackTypeFromMimeType(type: String?): ExoTrackType? {
        return when {
            type.isNullOrEmpty() -> null
            type.contains("audio") -> ExoTrackType.AUDIO
            type == MimeTypes.TEXT_VTT || type == MimeTypes.APPLICATION_SUBRIP || type == MimeTypes.APPLICATION_CEA608 ->
                ExoTrackType.TEXT

            type == MimeTypes.VIDEO_H264 ->
                ExoTrackType.VIDEO

            else -> null
        }
    }

    /**
     * Unlike the audio and text paths, this reads every format of only the first video group and
     * checks support at group 0, track i. An empty array yields an empty list.
     */
    private fun getVideoSizes(array: TrackGroupArray, rendererIndex: Int): List<ExoTrack> {
        val trackGroup = mutableListOf<ExoTrack>()
        if (array.length == 0) return trackGroup
        val group = array[0]
        for (i in 0 until group.length) {
            val format = group.getFormat(i)
            val (type, track) = buildExoTrackFromTrackGroupFormat(
                format,
                currentMappedTrackInfo?.getTrackSupport(rendererIndex, 0, i) ==
                        C.FORMAT_HANDLED
            )
            val trackType = getTrackTypeFromMimeType(type)
            if (trackType != null) {
                track.trackType = trackType
                trackGroup.add(track)
            }
        }
        // distinct() relies on ExoTrack's equals to drop repeated entries.
        return trackGroup.distinct().toList()
    }

    /**
     * Works like getAudioTracks but for text renderers: one entry per group, built from the
     * group's first format.
     */
    private fun getTextTracks(array: TrackGroupArray, rendererIndex: Int): List<ExoTrack> {
        val textTracks = mutableListOf<ExoTrack>()
        for (i in 0 until array.length) {
            val trackGroup = array[i]
            // Only the first format of each group is considered
            val (type, track) = buildExoTrackFromTrackGroupFormat(
                trackGroup.getFormat(0),
                currentMappedTrackInfo?.getTrackSupport(rendererIndex, i, 0) ==
                        C.FORMAT_HANDLED
            )
            val trackType = getTrackTypeFromMimeType(type)
            if (trackType != null) {
                track.trackType = trackType
                textTracks.add(track)
            }
        }
        return textTracks
    }

    /**
     * Returns the pair in the order (available, selected), recomputed on every call.
     */
    fun filter(): Pair<List<ExoTrack>, List<ExoTrack>> {
        val availableTracks: List<ExoTrack> = getAvailableTracks()
        val selectedTracks: List<ExoTrack> = getSelectedTracks(trackSelections)
        return Pair(availableTracks, selectedTracks)
    }
}
