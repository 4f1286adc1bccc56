/*
 * Binds a JSON response to a ShareMsgModel through fastjson; a parse error is logged and yields
 * null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.ShareMsgModel;

/**
 * 分享信息解析类
 */
public class ShareMsgParser implements ResponseParser<ShareMsgModel> {

    @Override
    public ShareMsgModel getResponse(String response) {
        // Stays null unless parseObject returns normally, so a thrown exception leaves null as the
        // result.
        ShareMsgModel model = null;
        try {
            model = JSON.parseObject(response, ShareMsgModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
