/*
 * Parses one storefront's details, including its image gallery, into a StorefrontInfoModel. Scalar
 * fields are read with opt getters that default to empty or false, but the image array is
 * required. The model is returned only when every step succeeds, and null otherwise.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.ImageModel;
import com.lorranix.ejia.bean.StorefrontInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店详情解析类
 */
public class StorefrontInfoParser implements ResponseParser<StorefrontInfoModel> {

    @Override
    public StorefrontInfoModel getResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            StorefrontInfoModel model = new StorefrontInfoModel();

            model.setStatus(jsonObject.optBoolean("status"));
            model.setMsg(jsonObject.optString("msg"));

            model.setId(jsonObject.optString("id"));
            model.setMechanic_sn(jsonObject.optString("mechanic_sn"));
            model.setMechanic_name(jsonObject.optString("mechanic_name"));
            model.setStore_principal_name(jsonObject.optString("store_principal_name"));
            model.setMechanic_phone(jsonObject.optString("mechanic_phone"));
            model.setStore_image(jsonObject.optString("store_image"));
            // The JSON key is store_resume, but the value goes to setResume.
            model.setResume(jsonObject.optString("store_resume"));
            model.setStore_address(jsonObject.optString("store_address"));

            List<ImageModel> image_list = new ArrayList<>();
            // getJSONArray throws when image_list is missing or is not an array, which discards
            // the whole model and returns null, unlike the opt lookups above.
            JSONArray jsonArray = jsonObject.getJSONArray("image_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object fails the cast, which also ends in null.
                JSONObject object = (JSONObject) jsonArray.opt(i);
                ImageModel imgModel = new ImageModel();

                imgModel.setImg_id(object.optString("img_id"));
                imgModel.setImg_name(object.optString("img_name"));
                imgModel.setImg_url(object.optString("img_url"));

                image_list.add(imgModel);
            }
            model.setImage_list(image_list);

            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only from the catch block.
        return null;
    }

}
