/*
 * States of a related-videos lane: expanded or collapsed.
 */
package de.meldalio.sport.ui.video.marvin.controls

enum class RelatedVideoLaneState {
    EXPANDED,
    COLLAPSED
}
