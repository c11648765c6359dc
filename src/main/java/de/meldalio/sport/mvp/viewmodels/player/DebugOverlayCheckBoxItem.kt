/*
 * Models the debug overlay's three checkbox options, each with a fixed label and its own selection
 * flow, which starts unchecked unless a flow is passed in.
 */
package de.meldalio.sport.mvp.viewmodels.player

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each subclass passes its overridden isSelected up here, so the base property and the data class
 * property expose the same flow.
 */
sealed class DebugOverlayCheckBoxItem(
    val name: String,
    open val isSelected: MutableStateFlow<Boolean>
) {

    data class StreamInfo(
        override val isSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    ) :
        DebugOverlayCheckBoxItem("Stream", isSelected)

    data class NetworkInfo(
        override val isSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    ) :
        DebugOverlayCheckBoxItem("Network", isSelected)

    data class DeviceInfo(
        override val isSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    ) :
        DebugOverlayCheckBoxItem("Device", isSelected)
}
