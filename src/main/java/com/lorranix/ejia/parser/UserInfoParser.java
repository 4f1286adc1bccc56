/*
 * Copies a user-info JSON object into a UserInfoModel: the status flag, the message, the identity
 * and contact fields, and the member's counters such as coins, points, coupons and money. Every
 * counter is stored as text.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.UserInfoModel;

import org.json.JSONObject;

/**
 * 用户个人信息解析类
 */
public class UserInfoParser implements ResponseParser<UserInfoModel> {

    @Override
    public UserInfoModel getResponse(String response) {
        // Null is returned when the response is not a JSON object; unlike some other parsers, the
        // catch does not reset this, so a model that was already built is returned as it is.
        UserInfoModel model = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            model = new UserInfoModel();

            model.setStatus(jsonObject.optBoolean("status"));
            model.setMsg(jsonObject.optString("msg"));
            model.setId(jsonObject.optString("id"));
            model.setReal_name(jsonObject.optString("real_name"));
            model.setPhone(jsonObject.optString("phone"));
            model.setHead_url(jsonObject.optString("head_url"));
            model.setMember_id_num(jsonObject.optString("member_id_num"));
            model.setMember_qr_code(jsonObject.optString("member_qr_code"));
            model.setMember_gold_coins(jsonObject.optString("member_gold_coins"));
            model.setMember_rank(jsonObject.optString("member_rank"));
            // optString renders numbers as text, so a value of 120 becomes "120", and a missing
            // key becomes an empty string.
            model.setMember_total_points(jsonObject.optString("member_total_points"));
            model.setMember_usable_points(jsonObject.optString("member_usable_points"));
            model.setMember_zhang_gui(jsonObject.optString("member_zhang_gui"));
            model.setMember_coupons(jsonObject.optString("member_coupons"));
            model.setMember_little_buddy(jsonObject.optString("member_little_buddy"));
            model.setMember_register_date(jsonObject.optString("member_register_date"));
            model.setMember_my_collect(jsonObject.optString("member_my_collect"));
            model.setMember_my_mechanic(jsonObject.optString("member_my_mechanic"));
            model.setMember_usable_money(jsonObject.optString("member_usable_money"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
