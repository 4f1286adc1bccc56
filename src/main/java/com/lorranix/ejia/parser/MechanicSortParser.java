/*
 * Converts the "list" array of a JSON object into a MechanicSortList. It holds both the
 * MechanicSortInfo entries and, in the same order, their sort type names.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.MechanicSortInfo;
import com.lorranix.ejia.bean.MechanicSortList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MechanicSortParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		MechanicSortList info = null;
		try {
			JSONObject obj = new JSONObject(response);
			// A missing "list" throws at the loop after info is created; the catch then returns null.
			JSONArray array = obj.optJSONArray("list");
			info = new MechanicSortList();
			List<MechanicSortInfo> list = new ArrayList<MechanicSortInfo>();
			// name receives one entry per element, so it stays index-aligned with list. For two
			// elements named "A" and "B", name is ["A","B"] and list entry 1 is the one named "B".
			List<String> name = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				MechanicSortInfo model = new MechanicSortInfo();
				model.setMechanicsorttypeenum_key(object
						.optString("mechanicsorttypeenum_key"));
				model.setMechanicsorttypeenum_name(object
						.optString("mechanicsorttypeenum_name"));
				// A missing price reads as 0.
				model.setMechanicsorttypeenum_price(object
						.optDouble("mechanicsorttypeenum_price", 0));
				model.setMechanic_id(object.optString("mechanic_id"));
				model.setMechanic_name(object.optString("mechanic_name"));
				list.add(model);
				name.add(object.optString("mechanicsorttypeenum_name"));
			}
			info.setList(list);
			info.setName(name);
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

}
