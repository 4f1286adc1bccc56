/*
 * Maps each object in the response's "list" array to a DailyFragmentModel, copying every
 * maintenance item field as a string.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.DailyFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyFragmentParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		List<DailyFragmentModel> list = null;
		try {
			JSONObject obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("list");
			// The list exists before the loop, so a missing "list" key (array.length() on null)
			// returns an empty list rather than null. Only a body that is not a JSON object
			// returns null.
			list = new ArrayList<DailyFragmentModel>();
			for (int i = 0; i < array.length(); i++) {
				DailyFragmentModel model = new DailyFragmentModel();
				// A non-object element makes the cast throw, and the items already added are
				// returned.
				JSONObject object = (JSONObject) array.opt(i);
				model.setMaintenance_id(object.optString("maintenance_id"));
				model.setMaintenance_name(object.optString("maintenance_name"));
				model.setMaintenance_number(object
						.optString("maintenance_number"));
				model.setMaintenance_category_id(object
						.optString("maintenance_category_id"));
				model.setMaintenance_reference_price(object
						.optString("maintenance_reference_price"));
				model.setMaintenance_price(object
						.optString("maintenance_price"));
				model.setMaintenance_introduce(object
						.optString("maintenance_introduce"));
				model.setMaintenance_sale(object.optString("maintenance_sale"));
				model.setMaintenance_default_img_id(object
						.optString("maintenance_default_img_id"));
				model.setMaintenance_default_img_name(object
						.optString("maintenance_default_img_name"));
				model.setMaintenance_default_img_url(object
						.optString("maintenance_default_img_url"));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
