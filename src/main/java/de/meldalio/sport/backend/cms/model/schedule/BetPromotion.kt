/*
 * Promotion entry with an image and a URL. As a section it has zero rows, and its row lookup
 * returns null for every position.
 */
package de.meldalio.sport.backend.cms.model.schedule

import de.meldalio.sport.mvp.viewmodels.IScheduleRowModel
import de.meldalio.sport.mvp.viewmodels.IScheduleSectionModel

class BetPromotion(
        var image: String = "",
        var url: String = "") : IScheduleRowModel, IScheduleSectionModel {

    override fun getItemCount(): Int = 0

    override fun getScheduleRow(position: Int): IScheduleRowModel? = null
}
