/*
 * Bundles display flags and nullable label texts into one value; the last three properties are
 * var, so detail and purpose data, null by default, can be attached after construction.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels

import com.lansano.otpublishers.headless.UI.UIProperty.t_2
import com.lansano.otpublishers.headless.UI.UIProperty.u_2

internal data class PCData(
    val useRTL: Boolean,
    val isIabV2Template: Boolean,
    val consentText: String?,
    val legIntText: String?,
    val illustrationsTitleText: String?,
    val allowAllConsentText: String?,
    val sdkLevelOptOutShow: Boolean,
    val sdkListLabel: String?,
    val buttonBorderShow: Boolean,
    val showOTLogo: Boolean,
    var pcUIProperty: u_2,
    var pcDetailProperty: t_2? = null,
    var purposeData: PurposeData? = null
)
