/*
 * Turns the player's own DRM and caption descriptions into settings on a media3 MediaItem.Builder.
 * Both extensions change the receiver and return it, so they can be chained with other builder
 * calls before build(). The DRM step changes the builder only when a licence is present. The
 * caption step always replaces the subtitle list, including any list set by an earlier
 * setSubtitles call.
 */
package ag.obraria.avvplayer.player.exoplayer

import ag.obraria.avvplayer.player.drm.AVVDrmData
import ag.obraria.avvplayer.player.drm.DrmType
import ag.obraria.avvplayer.player.tracks.captions.AVVCaptionType
import ag.obraria.avvplayer.player.tracks.captions.AVVCaptions
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi

/*
    Contains implementation of functions that take in AVV related data and use it to set up
    Exo's MediaItem builder
 */

internal fun MediaItem.Builder.setAVVDrmLicence(drmData: AVVDrmData): MediaItem.Builder {
    // Without a licence the builder is returned unchanged, so any DRM configuration set earlier
    // stays in place.
    drmData.drmLicence?.let { drm ->
        val drmUuid = when (drm.drmType) {
            // Each DrmType maps to media3's scheme UUID; the when has no else branch, so a new
            // DrmType value will not compile until it is mapped here.
            DrmType.WIDEWINE -> C.WIDEVINE_UUID
            DrmType.PLAYREADY -> C.PLAYREADY_UUID
        }

        // The multi-session flag comes from the outer drmData, not from the licence object.
        setDrmConfiguration(
            MediaItem.DrmConfiguration.Builder(drmUuid)
                .setLicenseUri(drm.licenceAcquisitionUrl)
                .setLicenseRequestHeaders(drm.requestHeaders)
                .setMultiSession(drmData.multiSession)
                .build()
        )
    }
    return this
}

@UnstableApi
internal fun MediaItem.Builder.setAVVSubtitles(captions: AVVCaptions): MediaItem.Builder {
    val subtitles = mutableListOf<MediaItem.Subtitle>()

    val mimeType = when (captions.type) {
        AVVCaptionType.VTT -> MimeTypes.TEXT_VTT
        AVVCaptionType.SRT -> MimeTypes.APPLICATION_SUBRIP
        AVVCaptionType.CEA_608 -> MimeTypes.APPLICATION_CEA608
        // UNKNOWN maps to an empty MIME type, which the check below treats the same as disabled
        // captions.
        AVVCaptionType.UNKNOWN -> ""
    }

    // Example: enabled VTT captions with two tracks produce two subtitles, each marked for
    // auto-selection with the subtitle role. Disabled captions, or the UNKNOWN type, produce none.
    if (captions.enabled && mimeType.isNotEmpty()) { // adds captions to the media item
        // adds subtitles to the track list
        captions.captionList.forEach { track ->
            subtitles.add(
                MediaItem.Subtitle(
                    Uri.parse(track.url),
                    mimeType,
                    track.language,
                    C.SELECTION_FLAG_AUTOSELECT,
                    C.ROLE_FLAG_SUBTITLE,
                    track.label
                )
            )
        }
    }
    setSubtitles(subtitles) // [empty list] = [captions off]
    return this
}
