/*
 * Reads the "status" flag and "msg" text of a JSON object into a MsgModel, and is typed directly
 * as MsgModel. A body that is not a JSON object returns null; missing keys read as false or an
 * empty string.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.MsgModel;

import org.json.JSONObject;

public class MsgParser implements ResponseParser<MsgModel> {

	@Override
	public MsgModel getResponse(String response) {
		MsgModel model = null;
		try {
			JSONObject obj = new JSONObject(response);
			model = new MsgModel();
			model.setStatus(obj.optBoolean("status"));
			model.setMsg(obj.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

}
