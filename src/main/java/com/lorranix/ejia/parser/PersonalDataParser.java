/*
 * Reads a personal-data JSON object field by field into a PersonalDataModel, and returns null when
 * the response is not a JSON object.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.PersonalDataModel;

import org.json.JSONObject;

/**
 * 个人资料解析类
 */
public class PersonalDataParser implements ResponseParser<PersonalDataModel> {

    @Override
    public PersonalDataModel getResponse(String response) {
        PersonalDataModel model;
        try {
            JSONObject jsonObject = new JSONObject(response);
            model = new PersonalDataModel();
            // The opt getters never throw for absent keys: a missing flag reads as false and a
            // missing string reads as empty.
            model.setStatus(jsonObject.optBoolean("status"));
            model.setMsg(jsonObject.optString("msg"));
            model.setId(jsonObject.optString("id"));
            model.setMember_id_num(jsonObject.optString("member_id_num"));
            model.setMember_real_name(jsonObject.optString("member_real_name"));
            model.setMember_user_name(jsonObject.optString("member_user_name"));
            model.setMember_phone(jsonObject.optString("member_phone"));
            model.setHead_url(jsonObject.optString("head_url"));
            model.setMember_sex(jsonObject.optString("member_sex"));
        } catch (Exception e) {
            // The error is dropped silently here, with no stack trace, so null is the caller's
            // only sign of failure.
            model = null;
        }
        return model;
    }

}
