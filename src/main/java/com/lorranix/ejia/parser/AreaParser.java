package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.AreaListModel;
import com.lorranix.ejia.bean.AreaModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		AreaListModel area = null;
		try {
			// A missing "area" key throws at the loop after the model is created; the catch then
			// returns null, which the callers show as a data error.
			JSONArray array = new JSONObject(response).optJSONArray("area");
			area = new AreaListModel();
			List<AreaModel> list = new ArrayList<AreaModel>();
			// Holds names in the same order as list, so index i matches in both.
			List<String> name = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				AreaModel model = new AreaModel();
				JSONObject obj = (JSONObject) array.opt(i);
				model.setId(obj.optString("id"));
				model.setAreaName(obj.optString("areaName"));
				model.setParentId(obj.optString("parentId"));
				model.setLetter_index(obj.optString("letter_index"));
				list.add(model);
				name.add(obj.optString("areaName"));
			}
			area.setAreaList(list);
			area.setList(name);
		} catch (Exception e) {
			e.printStackTrace();
			area = null;
		}
		return area;
	}
}
