/*
 * Binds a JSON response to a WorkerInfoModel with fastjson, which matches keys to bean properties;
 * on a parse error it logs the stack trace and returns null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.WorkerInfoModel;

/**
 * 工人信息解析类
 */
public class WorkerInfoParser implements ResponseParser<WorkerInfoModel> {

    @Override
    public WorkerInfoModel getResponse(String response) {
        WorkerInfoModel model = null;
        try {
            model = JSON.parseObject(response, WorkerInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
