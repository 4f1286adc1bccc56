/*
 * Extracts the "list" array from a JSON object response and binds each element to an
 * AccountRechargeModel with fastjson. A malformed body or a missing "list" key makes array null,
 * the call throws, and the method returns null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.AccountRechargeModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRechargeParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		List<AccountRechargeModel> list = null;
		try {
			JSONArray array = new JSONObject(response).optJSONArray("list");
			list = JSON.parseArray(array.toString(), AccountRechargeModel.class);
		} catch (Exception e) {
			
		}
		return list;
	}

}
