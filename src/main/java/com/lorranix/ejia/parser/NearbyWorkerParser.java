/*
 * Maps each object in the "list" array to a WorkerModel describing a mechanic. Each model includes
 * identity, rank, gold flag, map coordinates, average price and buy/collect status.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.WorkerModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyWorkerParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		List<WorkerModel> list = null;
		try {
			JSONObject obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("list");
			// The list exists before the loop, so a missing "list" returns an empty list. A bad
			// element returns the workers read so far.
			list = new ArrayList<WorkerModel>();
			for (int i = 0; i < array.length(); i++) {
				WorkerModel model = new WorkerModel();
				JSONObject object = (JSONObject) array.opt(i);
				model.setId(object.optString("id"));
				model.setMechanic_sn(object.optString("mechanic_sn"));
				model.setMechanic_name(object.optString("mechanic_name"));
				model.setMechanic_phone(object.optString("mechanic_phone"));
				model.setMechanic_head_image(object
						.optString("mechanic_head_image"));
				model.setMechanic_form_count(object
						.optString("mechanic_form_count"));
				model.setMechanic_rank(object.optString("mechanic_rank"));
				model.setMechanic_gold(object.optBoolean("mechanic_gold"));
				// Missing coordinates read as NaN, because optDouble has no default here; missing
				// flags read as false.
				model.setMap_lat(object.optDouble("map_lat"));
				model.setMap_lng(object.optDouble("map_lng"));
				model.setAverage_price(object.optString("average_price"));
				model.setMechanic_buy_status(object
						.optBoolean("mechanic_buy_status"));
				model.setMechanic_collect_status(object.optBoolean("mechanic_collect_status"));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
