/*
 * Carries a video id and a live-stream flag as a view model component.
 */
package de.meldalio.sport.presentation.viewmodels.component

data class DebugOverlayViewModelComponent(
    val videoId: Int,
    val isLiveStream: Boolean
) : ICustomViewModelComponent
