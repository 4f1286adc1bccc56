/*
 * Reads the status, message and head image URL from a JSON object into a HeadImageModel. A body
 * that is not a JSON object returns null, while missing keys give false or empty strings.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.HeadImageModel;

import org.json.JSONObject;

public class HeadImageParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		HeadImageModel model = null;
		try {
			JSONObject object = new JSONObject(response);
			model = new HeadImageModel();
			model.setStatus(object.optBoolean("status"));
			model.setMsg(object.optString("msg"));
			model.setHead_url(object.optString("head_url"));
		} catch (Exception e) {
		}
		return model;
	}

}
