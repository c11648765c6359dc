/*
 * Fills a ScheduleComponentObject from one schedule component's JSON, filing each entry in its
 * maps under the component's "content_id". parseDataObject stores the data URL, the live-results
 * URL, an optional betting banner and the parsed schedule days, then attaches tracking built by
 * TrackingJsonParser. Day parsing through parseScheduleDay and the bettingBannerExpected flag come
 * from AbsScheduleHandler.
 */
package de.meldalio.sport.backend.cms.handler

import android.content.Context
import android.os.Bundle

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.JsonListener
import de.meldalio.sport.backend.cms.handler.parser.TrackingJsonParser
import de.meldalio.sport.backend.cms.model.feeds.ScheduleComponentObject
import de.meldalio.sport.backend.cms.model.schedule.BettingBanner
import de.meldalio.sport.backend.cms.model.schedule.ScheduleDay

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class ScheduleComponentJsonHandler(context: Context?, listener: JsonListener<ScheduleComponentObject?>?, url: String?,
        extras: Bundle?) : AbsScheduleHandler(context, listener, url, extras) {
    @Throws(JSONException::class)
    override fun parseDataObject(dataObject: JSONObject): ScheduleComponentObject {
        val cbo = ScheduleComponentObject()
        val contentId = dataObject.optInt("content_id", -1)
        // Entries are stored only for positive ids. With the default -1 for a missing key, or with
        // 0, all maps stay empty and only tracking is read. For example, content_id 42 files every
        // entry under key 42.
        if (contentId > 0) {
            cbo.dataUrls.put(contentId, dataObject.optString("data_url", ""))
            dataObject.optJSONObject("data")?.also { data ->
                cbo.liveResultsUrls.put(contentId, data.optString("live_results_url", ""))
                data.optJSONObject("bet_promotion")?.also { bannerJsonObject ->
                    bettingBannerExpected = true
                    val bannerObject = BettingBanner(bannerJsonObject.optString("image", ""),
                            bannerJsonObject.optString("url", ""))
                    cbo.bettingBanners.put(contentId, bannerObject)
                }

                data.optJSONArray("days")?.also { daysJsonArray ->
                    val dataCount = daysJsonArray.length()
                    ArrayList<ScheduleDay>().also { daysList ->
                        for (j in 0 until dataCount) {
                            // Unlike the opt* reads, getJSONObject throws JSONException when an
                            // element is not an object, and that exception leaves parseDataObject
                            // as its @Throws declares.
                            daysList.add(parseScheduleDay(daysJsonArray.getJSONObject(j)))
                        }
                        cbo.scheduleDays.put(contentId, daysList)
                    }
                }
            }
        }
        // Tracking is read whatever the content_id, so it can be set even when no schedule data
        // was stored.
        dataObject.optJSONObject("tracking")?.also { trackingJsonObject ->
            cbo.tracking = TrackingJsonParser(trackingJsonObject).parse()
        }
        return cbo
    }
}
