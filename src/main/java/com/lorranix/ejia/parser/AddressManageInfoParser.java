/*
 * Binds a single JSON address object to AddressManageInfo with fastjson. On any parse exception
 * the result is null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.AddressManageInfo;

public class AddressManageInfoParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		AddressManageInfo info = null;
		try {
			info = JSON.parseObject(response, AddressManageInfo.class);
		} catch (Exception e) {
			
		}
		return info;
	}

}
