/*
 * Reads the status, the message and the coin and point totals from a JSON object response into a
 * CoinsConverPointsMode.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.CoinsConverPointsMode;

import org.json.JSONObject;

public class CoinsConverPointsParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		// Created before parsing; invalid input returns null, the answer of a failed request.
		CoinsConverPointsMode model = new CoinsConverPointsMode();
		try {
			JSONObject obj = new JSONObject(response);
			model.setMsg(obj.optString("msg"));
			// A missing "status" reads as false, and missing text fields read as empty strings.
			model.setStatus(obj.optBoolean("status"));
			model.setTotal_coins(obj.optString("total_coins"));
			model.setTotal_points(obj.optString("total_points"));
			model.setUsable_points(obj.optString("usable_points"));
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

}
