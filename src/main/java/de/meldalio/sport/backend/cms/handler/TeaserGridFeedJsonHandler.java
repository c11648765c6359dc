/*
 * Turns a teaser grid response into a p element through PageHandlerHelper.parseTeaserGridElement.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.sport.backend.cms.model.contentgroupelements.p;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the teaser grid json answer to a teaser grid element.
 *
 */
public class TeaserGridFeedJsonHandler extends CmsFeedJsonHandler<p> {


	public TeaserGridFeedJsonHandler(Context context, de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 parser,
			String requestTag, Bundle recoverBundle) {
		super(context, parser, requestTag, recoverBundle);
	}

    @Override
    public p parseDataObject(JSONObject dataObject) throws JSONException {
		PageHandlerHelper pageHandlerHelper = new PageHandlerHelper();
        // skipIfEmpty is true, so a response without "data" yields an element with only title,
        // data_url and logo_url instead of throwing JSONException.
        return pageHandlerHelper.parseTeaserGridElement(dataObject, true);
    }

}
