/*
 * Turns a teaser grid EPG response into a p element by passing the whole object to
 * PageHandlerHelper.parseTeaserGridEpgElement, which flattens the events of every slot into one
 * list.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.sport.backend.cms.model.contentgroupelements.p;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the teaser grid EPG json answer to a teaser grid element.
 *
 */
public class TeaserGridEpgFeedJsonHandler extends CmsFeedJsonHandler<p> {

    public TeaserGridEpgFeedJsonHandler(Context context, de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 parser,
                                        String requestTag, Bundle recoverBundle) {
        super(context, parser, requestTag, recoverBundle);
    }

    @Override
    public p parseDataObject(JSONObject dataObject) throws JSONException {
		// A fresh helper is created on each call; it holds no fields, so nothing carries over
		// between parses.
		PageHandlerHelper pageHandlerHelper = new PageHandlerHelper();
        return pageHandlerHelper.parseTeaserGridEpgElement(dataObject);
    }

}
