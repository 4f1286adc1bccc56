/*
 * Reads version update details (platform, required flag, date, version, update number and url)
 * into an UpdateEditionModel, or returns null when the response is not a JSON object.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.UpdateEditionModel;

import org.json.JSONObject;

/**
 * 更新版本信息解析类
 */
public class UpdateEditionParser implements ResponseParser<UpdateEditionModel> {

    @Override
    public UpdateEditionModel getResponse(String response) {
        UpdateEditionModel model;
        try {
            JSONObject jsonObject = new JSONObject(response);
            model = new UpdateEditionModel();
            model.setPlatform(jsonObject.optString("platform"));
            // Kept as a string: optString turns a JSON true or 1 into "true" or "1", so callers
            // compare text.
            model.setRequired(jsonObject.optString("required"));
            model.setUpdateDate(jsonObject.optString("updateDate"));
            model.setAppVersion(jsonObject.optString("appVersion"));
            model.setAppUpdateNum(jsonObject.optString("appUpdateNum"));
            model.setUrl(jsonObject.optString("url"));
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }

}
