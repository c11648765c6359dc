/*
 * Describes the debug overlay's three sections as a sealed hierarchy, each with a fixed section
 * name and its own selection flag. Changing values sit in MutableStateFlows, so observers see
 * updates without the item being replaced, while fixed values are plain strings. Each subclass
 * overrides isSelected and hands it to the base constructor, so both properties share one flow.
 */
package de.meldalio.sport.mvp.viewmodels.player

import ag.obraria.avvplayer.player.tracks.AVVBitrateTrack
import ag.obraria.avvplayer.player.tracks.AVVLanguageTrack
import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Callers never pick the name; each subclass passes its own.
 */
sealed class DebugOverlayInfoItem(
    val name: String,
    open val isSelected: MutableStateFlow<Boolean>,
) {
    /**
     * Only the type and the two identifiers must be supplied; every other field starts empty and
     * changes through its flow.
     */
    data class StreamInfo(
        override val isSelected: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val streamType: String,
        val streamVideoId: String,
        val streamSessionId: String,
        val streamResolution: MutableStateFlow<String> = MutableStateFlow(""),
        val streamBitRate: MutableStateFlow<String> = MutableStateFlow(""),
        val streamFrameRate: MutableStateFlow<String> = MutableStateFlow(""),
        val streamBufferInSeconds: MutableStateFlow<String> = MutableStateFlow(""),

        val videoTracks: MutableStateFlow<List<AVVBitrateTrack>> = MutableStateFlow(listOf()),
        val audioTracks: MutableStateFlow<List<AVVLanguageTrack>> = MutableStateFlow(listOf()),
        val subtitleTracks: MutableStateFlow<List<AVVLanguageTrack>> = MutableStateFlow(listOf()),
    ) : DebugOverlayInfoItem(name = "Stream", isSelected = isSelected)

    /**
     * Defaults are read from Build once per instance, as plain strings with no flow.
     */
    data class DeviceInfo(
        override val isSelected: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val deviceName: String = Build.MANUFACTURER + " [" + Build.MODEL + "]",
        val deviceAndroidVersion: String = Build.VERSION.RELEASE,
        val deviceAppVersion: String = "10.2.2.1 (1111)",
    ) : DebugOverlayInfoItem(name = "Device", isSelected = isSelected)

    /**
     * Every value starts as an empty string until written.
     */
    data class NetworkInfo(
        override val isSelected: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val networkType: MutableStateFlow<String> = MutableStateFlow(""),
        val networkStrength: MutableStateFlow<String> = MutableStateFlow(""),
        val networkUploadSpeed: MutableStateFlow<String> = MutableStateFlow(""),
        val networkDownloadSpeed: MutableStateFlow<String> = MutableStateFlow(""),
    ) : DebugOverlayInfoItem(name = "Network", isSelected = isSelected)
}
