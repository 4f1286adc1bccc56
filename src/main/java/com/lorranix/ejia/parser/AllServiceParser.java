/*
 * Parses a two-level service category tree. Each element of the top-level "list" becomes an
 * AllServiceModel, and each element of that element's own "list" becomes an AllServiceChildModel
 * attached to it. Both levels read the same four category fields: id, name, parent id and picture
 * path. A response that is not an object, or that lacks the top-level "list", returns null.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.AllServiceChildModel;
import com.lorranix.ejia.bean.AllServiceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllServiceParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		List<AllServiceModel> list = null;
		try {
			JSONObject object = new JSONObject(response);
			JSONArray list_array = object.getJSONArray("list");
			list = new ArrayList<AllServiceModel>();
			for (int i = 0; i < list_array.length(); i++) {
				AllServiceModel model = new AllServiceModel();
				JSONObject obj = list_array.optJSONObject(i);
				model.setMaintenance_category_id(obj
						.optString("maintenance_category_id"));
				model.setMaintenance_category_name(obj
						.optString("maintenance_category_name"));
				model.setMaintenance_category_parent_id(obj
						.optString("maintenance_category_parent_id"));
				model.setMaintenance_category_picpath(obj
						.optString("maintenance_category_picpath"));

				// Every category must carry its own "list". If the second of two categories lacks
				// it, getJSONArray throws and the caller receives a list holding only the first
				// category.
				JSONArray item = obj.getJSONArray("list");

				List<AllServiceChildModel> child = new ArrayList<AllServiceChildModel>();
				for (int j = 0; j < item.length(); j++) {

					JSONObject itemObj = item.optJSONObject(j);
					AllServiceChildModel childModel = new AllServiceChildModel();
					childModel.setMaintenance_category_id(itemObj
							.optString("maintenance_category_id"));
					childModel.setMaintenance_category_name(itemObj
							.optString("maintenance_category_name"));
					childModel
							.setMaintenance_category_parent_id(itemObj
									.optString("maintenance_category_parent_id"));
					childModel
							.setMaintenance_category_picpath(itemObj
									.optString("maintenance_category_picpath"));

					child.add(childModel);
				}
				model.setList(child);
				list.add(model);
			}
			return list;
		} catch (Exception e) {
		}
		return list;
	}

}
