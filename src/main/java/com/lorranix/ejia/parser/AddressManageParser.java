/*
 * Builds an AddressManageModel from a JSON object holding a "count" string and a "list" array of
 * address objects. Each element is mapped field by field into an AddressManageInfo, with missing
 * keys read as empty strings. A body that is not a JSON object returns null.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.AddressManageInfo;
import com.lorranix.ejia.bean.AddressManageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressManageParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		AddressManageModel model = null;
		try {
			JSONObject object = new JSONObject(response);
			model = new AddressManageModel();
			model.setCount(object.optString("count"));
			List<AddressManageInfo> list = new ArrayList<AddressManageInfo>();
			// getJSONArray throws when "list" is absent. The catch then returns the model with
			// only its count set, rather than null.
			JSONArray array = object.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				// The cast fails on any element that is not a JSON object, which ends the parse
				// the same way.
				JSONObject obj = (JSONObject) array.opt(i);
				AddressManageInfo info = new AddressManageInfo();
				info.setId(obj.optString("id"));
				info.setRecipients_name(obj.optString("recipients_name"));
				info.setArea_name(obj.optString("area_name"));
				info.setAddress_name(obj.optString("address_name"));
				info.setMobile(obj.optString("mobile"));
				info.setTelphone(obj.optString("telphone"));
				info.setPostcode(obj.optString("postcode"));
				info.setDefault_add(obj.optString("default_add"));

				list.add(info);
			}
			model.setList(list);
			return model;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
