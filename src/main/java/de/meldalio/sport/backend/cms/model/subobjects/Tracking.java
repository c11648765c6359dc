/*
 * Carries a content id and an optional string map of tracking values; hasData is true whenever the
 * map is non-null, even if it is empty.
 */
package de.meldalio.sport.backend.cms.model.subobjects;

import java.io.Serializable;
import java.util.Map;

public class Tracking implements Serializable {

	String contentId;
	Map<String, String> data;

	public String getContentId() {
		return contentId;
	}

	public Map<String, String> getData() {
		return data;
	}

	public boolean hasData(){
		return this.data!=null;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}
}
