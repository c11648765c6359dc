/*
 * Shows a promotion banner image and, when the promotion has a URL, opens that URL in a browser on
 * tap.
 */
package de.meldalio.sport.ui.viewholders.schedule

import android.view.View
import de.meldalio.sport.backend.cms.CmsPicassoClient2
import de.meldalio.sport.backend.cms.model.schedule.BetPromotion
import de.meldalio.sport.databinding.ItemScheduleBetpromotionBinding
import de.meldalio.sport.isTablet
import de.meldalio.sport.ui.util.IntentHelper

/**
 * The viewholder representing a bet promotion
 */
class BetPromotionItemViewHolder(itemView: View)
    : AbsScheduleSectionViewHolder<BetPromotion>(itemView) {

    override fun onBind(laneItem: BetPromotion) {
        if (binding is ItemScheduleBetpromotionBinding) {
            with (binding as ItemScheduleBetpromotionBinding) {
                // The image is sized as a percentage of the width: 33 on tablets and 75 on other
                // devices, so a tablet banner takes about a third of the width.
                CmsPicassoClient2.loadImageWithPercentageFromWidth(
                    laneItem.image,
                    bannerImageView,
                    itemView.context.let { if(it.isTablet()) 33 else 75 },
                    null)
            }
        }

        // A blank URL, such as "" or "  ", becomes null and is treated the same as having no link.
        val url = laneItem.url.takeIf { !it.isBlank() }
        if (binding is ItemScheduleBetpromotionBinding) {
            // The listener is cleared because the holder is reused, and a listener left from an
            // earlier promotion would otherwise open the wrong page.
            if (url == null) itemView.setOnClickListener(null)
            url?.let { promotionUrl ->
                itemView.setOnClickListener { IntentHelper.openInBrowser(itemView.context, promotionUrl) }
            }
        }
        super.onBind(laneItem)
    }
}
