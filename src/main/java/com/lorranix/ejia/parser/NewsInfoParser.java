/*
 * Parses a response whose top level is a JSON array rather than an object. Each element maps to a
 * NewsInfoModel with content, image path, time, title and URL. A body that is not an array returns
 * null.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.NewsInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsInfoParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		List<NewsInfoModel> list = null;
		try {
			JSONArray array = new JSONArray(response);
			list = new ArrayList<NewsInfoModel>();
			for (int i = 0; i < array.length(); i++) {
				// optJSONObject gives null for a non-object element. The next read then throws,
				// and the items read so far are returned.
				JSONObject object = array.optJSONObject(i);
				NewsInfoModel model = new NewsInfoModel();
				model.setContent(object.optString("content"));
				model.setImg_path(object.optString("img_path"));
				model.setTime(object.optString("time"));
				model.setTitle(object.optString("title"));
				model.setUrl(object.optString("url"));
				list.add(model);
			}
		} catch (Exception e) {

		}

		return list;
	}

}
