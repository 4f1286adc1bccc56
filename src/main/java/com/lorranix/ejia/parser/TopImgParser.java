/*
 * Reads the "list" array of a banner response into TopImgModel items, each with an image path, a
 * url and a title.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.TopImgModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告图解析类
 */
public class TopImgParser implements ResponseParser<List<TopImgModel>> {

    @Override
    public List<TopImgModel> getResponse(String response) {
        List<TopImgModel> list = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // Created after the array lookup, so input that is not JSON gives null, a missing
            // array gives an empty list, and an element that is not an object gives the items read
            // before it.
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                TopImgModel model = new TopImgModel();
                JSONObject object = (JSONObject) jsonArray.opt(i);
                model.setImgPath(object.optString("img_path"));
                model.setUrl(object.optString("url"));
                model.setTitle(object.optString("title"));
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
