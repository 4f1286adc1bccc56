/*
 * Takes the "list" array from a JSON object response and binds its elements to OrderInfoModel with
 * fastjson. A missing "list" or a malformed body returns null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.OrderInfoModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		List<OrderInfoModel> list = null;
		try {
			JSONObject data = new JSONObject(response);
			JSONArray array = data.optJSONArray("list");
			list = JSON.parseArray(array.toString(), OrderInfoModel.class);
		} catch (Exception e) {

		}
		return list;
	}

}
