// Stand-in for the WeChat SDK (a host program): a pay request (type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
	public String extData;

	@Override
	public int getType() {
		return 5;
	}
}
