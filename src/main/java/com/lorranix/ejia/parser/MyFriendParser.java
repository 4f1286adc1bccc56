/*
 * Builds a MyFriendModel from a JSON object. It reads status and message at the top level, plus a
 * "list" array whose elements each become a MyFriendChildModel with every buddy field read as a
 * string.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.MyFriendChildModel;
import com.lorranix.ejia.bean.MyFriendModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFriendParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		MyFriendModel model = null;
		try {
			// The model is created before parsing, so a body that is not JSON still returns an
			// empty model, never null.
			model = new MyFriendModel();
			JSONObject obj = new JSONObject(response);
			model.setStatus(obj.optBoolean("status"));
			model.setMsg(obj.optString("msg"));

			List<MyFriendChildModel> list = new ArrayList<MyFriendChildModel>();
			JSONArray array = obj.optJSONArray("list");
			// A missing "list" throws here after status and msg are set, so the caller gets a
			// model with those two fields but no list. A failing element also leaves the list
			// unset, since setList runs only after the loop.
			for (int i = 0; i < array.length(); i++) {
				MyFriendChildModel child = new MyFriendChildModel();
				JSONObject object = array.optJSONObject(i);
				child.setBuddy_accepted(object.optString("buddy_accepted"));
				child.setBuddy_coupons(object.optString("buddy_coupons"));
				child.setBuddy_gold_coins(object.optString("buddy_gold_coins"));
				child.setBuddy_head_url(object.optString("buddy_head_url"));
				child.setBuddy_id(object.optString("buddy_id"));
				child.setBuddy_id_num(object.optString("buddy_id_num"));
				child.setBuddy_name(object.optString("buddy_name"));
				child.setBuddy_phone(object.optString("buddy_phone"));
				child.setBuddy_qr_code(object.optString("buddy_qr_code"));
				child.setBuddy_rank(object.optString("buddy_rank"));
				child.setBuddy_register_date(object
						.optString("buddy_register_date"));
				child.setBuddy_total_points(object
						.optString("buddy_total_points"));
				child.setBuddy_usable_points(object
						.optString("buddy_usable_points"));
				child.setBuddy_zhang_gui(object.optString("buddy_zhang_gui"));
				list.add(child);
			}
			model.setList(list);
		} catch (Exception e) {

		}

		return model;
	}

}
