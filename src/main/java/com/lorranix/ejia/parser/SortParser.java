/*
 * Builds a list of area SortModel entries from the "area" array, taking each entry's id, name,
 * parent id and upper-cased index letter.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地区分类列表对象解析类
 */
public class SortParser implements ResponseParser<Object> {

    @Override
    public Object getResponse(String response) {
        List<SortModel> list = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("area");
            // Created after the array lookup, so input that is not JSON returns null, while a
            // missing array or a bad element returns the entries collected so far.
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                SortModel sortModel = new SortModel();

                JSONObject object = (JSONObject) jsonArray.opt(i);

                sortModel.setId(object.optString("id"));
                sortModel.setName(object.optString("areaName"));
                sortModel.setParentId(object.optString("parentId"));
                // Upper-casing turns "b" into "B", and a missing key gives an empty string.
                sortModel.setSortLetters(object.optString("letter_index").toUpperCase());

                list.add(sortModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
