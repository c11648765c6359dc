/*
 * Holds one purpose's flags and identifiers as a value; the position defaults to "bottom", but
 * required parameters follow it, so omitting it needs named arguments.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels

internal data class PurposeData(
    val isAlwaysActive: Boolean,
    var descriptionType: String,
    val hasLegIntOptOut: Boolean,
    val hasConsentOptOut: Boolean,
    val hasSubgroups: Boolean,
    val isIabPurpose: Boolean,
    var groupDescriptionPosition: String = "bottom",
    val groupId: String,
    val showSDKListLink: Boolean,
    val purposeId: String,
    val type: String,
    val hasIllustrations: Boolean
)
