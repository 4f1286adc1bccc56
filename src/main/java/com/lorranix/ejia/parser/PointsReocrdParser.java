/*
 * Turns the "list" array of a JSON response into a list of points records, with one
 * PointsReocrdModel for each element.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.PointsReocrdModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分记录解析类
 */
public class PointsReocrdParser implements ResponseParser<Object> {

    @Override
    public Object getResponse(String response) {
        List<PointsReocrdModel> recordList = null;
        // Only JSONException is caught below, so any other runtime exception thrown while parsing
        // reaches the caller.
        try {
            // The list exists before parsing starts, so a JSONException yields an empty or partly
            // filled list rather than null.
            recordList = new ArrayList<>();
            JSONArray jsonArray = new JSONObject(response).optJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                PointsReocrdModel model = new PointsReocrdModel();
                model.setCreate_time(object.optString("create_time"));
                model.setDescription(object.optString("description"));
                model.setMember_id_num(object.optString("member_id_num"));
                model.setPoints_pattern(object.optString("points_pattern"));
                recordList.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recordList;
    }

}
