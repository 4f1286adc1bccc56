/*
 * Reads only the status flag and message of a recruitment response into a RecruitmentWorkerModel,
 * and returns null when the text is not a JSON object.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.RecruitmentWorkerModel;

import org.json.JSONObject;

/**
 * 招聘工人解析类
 */
public class RecruitmentWorkerParser implements ResponseParser<RecruitmentWorkerModel> {

    @Override
    public RecruitmentWorkerModel getResponse(String response) {
        RecruitmentWorkerModel model;
        try {
            JSONObject jsonObject = new JSONObject(response);
            model = new RecruitmentWorkerModel();
            model.setStatus(jsonObject.optBoolean("status"));
            model.setMsg(jsonObject.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so that any failure returns null instead of a model.
            model = null;
        }
        return model;
    }

}
