/*
 * Carries the image URLs, width percentage and dimen resource ids that the DataBindingUtils image
 * adapters read.
 */
package de.meldalio.sport.ui

import androidx.annotation.DimenRes
import de.meldalio.sport.R

data class DataBindingUtilsImageModel(
    var imageUrl: String = "",
    var fallbackImageUrl: String = "",
    var percentOfWith: Int = 100,
    @DimenRes
    var widthDimen: Int = R.dimen._80dp,
    @DimenRes
    var heightDimen: Int = R.dimen._80dp,
)
