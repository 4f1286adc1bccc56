/*
 * Converts the "list" array of a store-list response into StorefrontModel entries, each with
 * identity, contact, image and map coordinates.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.StorefrontModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店列表对象解析类
 */
public class StorefrontParser implements ResponseParser<List<StorefrontModel>> {

    @Override
    public List<StorefrontModel> getResponse(String response) {
        List<StorefrontModel> list = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // Allocated after the JSON and array lookups, so input that is not JSON returns null,
            // while a missing array or an element that is not an object returns the stores parsed
            // up to that point.
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                StorefrontModel model = new StorefrontModel();

                JSONObject object = (JSONObject) jsonArray.opt(i);

                model.setId(object.optString("id"));
                model.setStore_sn(object.optString("store_sn"));
                model.setStore_name(object.optString("store_name"));
                model.setStore_principal_name(object.optString("store_principal_name"));
                model.setStore_phone(object.optString("store_phone"));
                model.setStore_image(object.optString("store_image"));
                // optDouble yields NaN for a missing or non-numeric coordinate, and it converts
                // numeric strings, so "31.2" becomes 31.2.
                model.setMap_lat(object.optDouble("map_lat"));
                model.setMap_lng(object.optDouble("map_lng"));

                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
