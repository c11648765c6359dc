/*
 * Loads one page of a schedule component and turns it into section view models. The remote config
 * supplies the component parsing URL. The call parameters become query values for the CMS request,
 * and the response goes through StickyScheduleItemMapper. Each config that the load emits starts
 * its own request, and each response builds a new mapper.
 */
package de.meldalio.sport.domain.usecase.schedule

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.entities.nested.groupelements.NestedScheduleElementData
import de.meldalio.sport.data.entities.nested.groupelements.NestedScheduleGroupElement
import de.meldalio.sport.domain.mapper.temp.StickyScheduleItemMapper
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel
import io.reactivex.rxjava3.core.Observable
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class GetSchedulePageComponent(private val remoteConfig: RemoteConfig<*>,
                               private val repository: CmsApi) : IGetSchedulePageComponentUseCase {

    override suspend fun invoke(
        actionUseCase: IPerformActionUseCase,
        dataUrl: String,
        date: DateTime,
        lastFoundDate: DateTime?,
        page: Int,
        eventTreeId: Int,
        ignoreBetPromotion: Boolean
    ): Observable<List<ScheduleSectionViewModel>> {
            return remoteConfig.load(false)
                    .map { it as MagentaLegacyConfig }
                    .map { it.parsingConfig?.toNestedParsingDataContentPageItem(NestedParsingContentPageType.COMPONENT)?.url ?: "" }
                    .flatMap { parsing ->
                        val additionalParams: MutableMap<String, String> = mutableMapOf()

                        // The event tree id is sent only when it is positive, so 0 or a negative
                        // value leaves the key out. For example, page 2 with eventTreeId 0 sends
                        // only "date" and "page"="2".
                        if(eventTreeId > 0) {
                            additionalParams["eventTreeId"] = eventTreeId.toString()
                        }
                        // Joda prints the date in its own time zone as a four-digit year,
                        // two-digit month and two-digit day joined by hyphens. The same instant
                        // can therefore give a different day for callers in different zones.
                        additionalParams["date"] = DateTimeFormat.forPattern("yyyy-MM-dd").print(date)
                        additionalParams["page"] = page.toString()

                        repository.getComponentByDataUrl(dataUrl, parsing, additionalParams)
                    }
                    .map {
                        // The mapper also receives the web base URL, the last found date and the
                        // promotion flag, which come from the use case's inputs and repository.
                        val mapper = StickyScheduleItemMapper(actionUseCase, repository.cmsEndpoints.webBaseUrl, lastFoundDate, ignoreBetPromotion)
                        // If the response data is not a NestedScheduleGroupElement, or its data is
                        // null, an empty NestedScheduleElementData is mapped in its place, so the
                        // stream does not fail.
                        val priceData: NestedScheduleElementData = it.data.let { dataElement ->
                            (dataElement as? NestedScheduleGroupElement)?.data
                        } ?: NestedScheduleElementData()
                        mapper.map(priceData)
                    }
    }
}
