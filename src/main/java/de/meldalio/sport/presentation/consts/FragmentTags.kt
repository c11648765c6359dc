/*
 * Holds fragment tag strings, so code that adds a fragment and code that later looks it up share
 * one spelling.
 */
package de.meldalio.sport.presentation.consts

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object FragmentTags {
    const val TAG_SERVICE_CENTER = "tag_service_center"
    const val TAG_ONBOARDING = "tag_onboarding"
    const val TAG_NEW_COMPETITION = "tag_new_competition"
    const val TAG_PDF_VIEWER = "tag_pdf_viewer"
}
