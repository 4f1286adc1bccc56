/*
 * Receives WeChat payment results and shows a result screen. onCreate and onNewIntent both hand
 * the incoming intent to the WeChat API, which calls back onResp on this activity. onResp fills
 * the order and price from static AppContext fields. It then picks an image, title and status text
 * from the result code. On success it sends a SUCCESS PayCallback, and on failures other than
 * cancel it sends a FAIL one.
 */
package com.lorranix.ejia.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorranix.ejia.BaseActivity;
import com.lorranix.ejia.PayActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.fragment.MyFragment;
import com.lorranix.ejia.pay.PayCallback;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private ImageView image;
    private TextView orderTxt,priceTxt,type;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.pay_result);
    	// The API object is created once here because onNewIntent reuses it for later intents.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent when this activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Views are looked up on each response; they come from the layout added in onCreate.
		image =(ImageView)findViewById(R.id.image);
		orderTxt = (TextView)findViewById(R.id.order_txt);
		priceTxt = (TextView)findViewById(R.id.price_txt);
		type = (TextView)findViewById(R.id.type);
		orderTxt.setText(AppContext.pay);
		priceTxt.setText(AppContext.price+"元");
		// 5: pay response type
		if(resp.getType() == 5){
        	if(resp.errCode == 0 ){
        		image.setImageResource(R.drawable.pay_ok);
        		changeTitle(getResources().getString(R.string.pay_ok), true, null);
        		type.setText(getResources().getString(R.string.pay_ok));
        		//-------------------------回调----------------------//
        		new PayCallback(this,AppContext.payId,"SUCCESS","WEIXIN_PAY",AppContext.price+"",AppContext.payType).callback();
        		// Also closes PayActivity through appManager.
        		appManager.finishActivity(PayActivity.class);
        	}else if(resp.errCode == -2){
        		image.setImageResource(R.drawable.pay_no);
        		changeTitle(getResources().getString(R.string.pay_cancle), true, null);
        		type.setText(getResources().getString(R.string.pay_cancle));
        	}else{
        		// Any other code counts as a failure and flags MyFragment for refresh.
        		MyFragment.isRefresh = true;
        		image.setImageResource(R.drawable.pay_no);
        		changeTitle(getResources().getString(R.string.pay_no), true, null);
        		type.setText(getResources().getString(R.string.pay_no));
        		//-------------------------回调----------------------//
        		new PayCallback(this,AppContext.payId,"FAIL","WEIXIN_PAY",AppContext.price+"",AppContext.payType).callback();
        	}
        }
    }
	
}
