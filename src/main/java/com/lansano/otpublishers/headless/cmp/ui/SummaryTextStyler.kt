/*
 * Styles a summary TextView from PCUIProperty and holds no state between calls. When
 * showSummaryText is off, it only hides the view. Otherwise it takes colour, size and typeface
 * from summaryTitleDescriptionTextProperty and sets the alignment from the layout direction. The
 * typeface is chosen in this order: a face configured under fontName, then Typeface.create with
 * fontFamily and the resolved style, then FontHelper with the style alone.
 */
package com.lansano.otpublishers.headless.cmp.ui

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.LayoutDirectionHelper
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.Helper.FontHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty

object SummaryTextStyler {

    @JvmStatic
    fun applyStyle(
        textView: TextView,
        otConfiguration: OTConfiguration?,
        pcuiProperty: PCUIProperty
    ) {
        // The early return leaves colour, font and alignment as they were.
        if (!pcuiProperty.showSummaryText) {
            textView.visibility = View.GONE
            return
        }

        // Visibility is set back explicitly because the same view may have been hidden by an
        // earlier call.
        textView.visibility = View.VISIBLE
        val summaryProperty = pcuiProperty.summaryTitleDescriptionTextProperty
        // Color.parseColor throws IllegalArgumentException if textColor is not a parseable colour
        // string.
        textView.setTextColor(Color.parseColor(summaryProperty.textColor))

        summaryProperty.fontProperty.fontSize?.let { textView.textSize = it.toFloat() }

        summaryProperty.let {
            val fontFamily = it.fontProperty.fontName
            val typeface = if (!CommonUtils.isNullOrEmpty(fontFamily) && otConfiguration != null) {
                otConfiguration.getOtTypeFaceMap(fontFamily)
            } else {
                null
            }
            if (typeface != null) {
                textView.typeface = typeface
            } else {
                val style = FontProperty.resolveTypefaceStyle(textView, it.fontProperty.fontStyle)
                if (!CommonUtils.isNullOrEmpty(it.fontProperty.fontFamily)) {
                    textView.setTypeface(Typeface.create(it.fontProperty.fontFamily, style))
                } else {
                    FontHelper.applyFontStyle(textView, style)
                }
            }
        }

        // The text is end-aligned when shouldAlignToEnd is true for the view's context, and
        // centred otherwise.
        val textAlign = if (LayoutDirectionHelper.shouldAlignToEnd(textView.context))
            View.TEXT_ALIGNMENT_VIEW_END
        else
            View.TEXT_ALIGNMENT_CENTER
        textView.textAlignment = textAlign
    }
}
