/*
 * Maps a JSON response onto an OrderInfoModel with fastjson and returns null if parsing fails.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.OrderInfoModel;

/**
 * 订单解析类
 */
public class OrderParser implements ResponseParser<Object> {

    /**
     * The return type is Object, so callers must cast the result to OrderInfoModel.
     */
    @Override
    public Object getResponse(String response) {
        OrderInfoModel model = null;
        try {
            model = JSON.parseObject(response, OrderInfoModel.class);
        } catch (Exception e) {

        }
        return model;
    }

}
