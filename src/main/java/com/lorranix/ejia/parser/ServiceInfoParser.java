/*
 * Binds a JSON response to a ServiceInfoModel with fastjson, which matches keys to bean
 * properties.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.ServiceInfoModel;

/**
 * 服务信息解析类
 */
public class ServiceInfoParser implements ResponseParser<Object> {

    @Override
    public Object getResponse(String response) {
        ServiceInfoModel model = null;
        try {
            model = JSON.parseObject(response, ServiceInfoModel.class);
        } catch (Exception e) {

        }
        // Null on any parse error, and the error is not logged; the return type is Object, so
        // callers cast.
        return model;
    }

}
