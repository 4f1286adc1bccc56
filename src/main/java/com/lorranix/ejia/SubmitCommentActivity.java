/*
 * Lets the user rate and describe a finished service order, then submit it. initView reads the
 * order from the "object" extra and fills the summary views. The three radio buttons set the
 * rating code kept in type. The submit button checks the text, URL-encodes it and posts it with
 * the order's mechanic id, the member id and the order id. The server reply is shown as a toast,
 * and the screen closes only on success.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.text.MessageFormat;

/**
 * 提交评论
 */
public class SubmitCommentActivity extends BaseActivity{
	
	private OrderInfoModel orderInfo;
	
	private TextView timeTxt;//预约时间
	private TextView addressTxt;//服务地址
	private TextView workerNameTxt;//技工姓名
	private ImageView workerImg;//技工头像
	private TextView workTxt;//作品
	private TextView priceTxt;//价格
	private RadioButton goodRdb;//好评
	private RadioButton centerRdb;//中评
	private RadioButton poorRdb;//差评
	private EditText editText;
	private Button button;//提交
	/**
	 * Rating code sent as commentTypeNum: 3 for good (the default), 2 for neutral and 1 for poor.
	 */
	private int type = 3;
	
	private LocalStorage localStorage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_submit_comment);
		
		initView();
	}
	
	private void initView(){
		// The caller must put an OrderInfoModel under "object"; every summary field below reads
		// from it.
		orderInfo = (OrderInfoModel)getIntent().getSerializableExtra("object");
		changeTitle(orderInfo.getMaintenance_name(), true, null);
		timeTxt = (TextView)findViewById(R.id.time_txt);
		addressTxt = (TextView)findViewById(R.id.address_txt);
		workerNameTxt = (TextView)findViewById(R.id.worker_name_txt);
		workerImg = (ImageView)findViewById(R.id.worker_img);
		workTxt = (TextView)findViewById(R.id.work_txt);
		priceTxt = (TextView)findViewById(R.id.price_txt);
		goodRdb = (RadioButton)findViewById(R.id.good_rdb);
		centerRdb = (RadioButton)findViewById(R.id.center_rdb);
		poorRdb = (RadioButton)findViewById(R.id.poor_rdb);
		editText = (EditText)findViewById(R.id.editText);
		
		// The image path from the order is appended to UrlString.DOMAIN to form the full URL.
		ImageLoader.getInstance().displayImage(UrlString.DOMAIN+orderInfo.getMaintenance_default_img_url(), workerImg);
		timeTxt.setText("预约时间："+orderInfo.getMaintenance_order_subscribe_time());
		addressTxt.setText(orderInfo.getMaintenance_order_service_address());
		workerNameTxt.setText("技工："+orderInfo.getMechanic_name());
		workTxt.setText("作品："+orderInfo.getMaintenance_name());
		priceTxt.setText("价格：¥"+orderInfo.getMaintenance_order_reality_price());
		
		button = (Button)findViewById(R.id.button);
		button.setOnClickListener(this);
		goodRdb.setOnClickListener(this);
		centerRdb.setOnClickListener(this);
		poorRdb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button:
			// Empty text stops the submission with a prompt and sends nothing.
			if(editText.getText().toString() == null || editText.getText().toString().equals("")){
				Toast.makeText(SubmitCommentActivity.this, "请添加评价描述", Toast.LENGTH_LONG).show();
				return;
			}
			String content = editText.getText().toString();
			try {
				// Encoding turns spaces and Chinese characters into %-escapes so they survive in
				// the query string; if encoding throws, the raw text is sent.
				content=URLEncoder.encode(content, "UTF-8");
			} catch (Exception e) {
				
			}
			String url = UrlString.DOMAIN + "mechanicCommentForPhoneAction!saveMechanicComment.action?mechanicId={0}&memberId={1}&content={2}&commentTypeNum={3}&orderId={4}";
			// type is passed as a string so MessageFormat inserts it as plain text rather than
			// formatting it as a number; the member id comes from the logged-in user.
			url = MessageFormat.format(url, orderInfo.getMechanic_id(),appContext.userInfo().getId(),
					content, type+"", orderInfo.getMaintenance_order_id());
			HttpUtil.post(SubmitCommentActivity.this, url, new MsgParser(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					MsgModel msgInfo = (MsgModel)msg.obj;
					if(msgInfo != null){
						// Success closes the screen, and the toast below is shown in both cases,
						// so the server's message is always seen.
						if(msgInfo.getStatus()){
							finish();
						}
						Toast.makeText(SubmitCommentActivity.this, msgInfo.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
			}, new MessageDialog(SubmitCommentActivity.this));
			break;
		case R.id.good_rdb:
			// Tapping a radio button only records the code; the code is used at the next submit.
			type = 3;
			break;
		case R.id.center_rdb:
			type = 2;
			break;
		case R.id.poor_rdb:
			type = 1;
			break;
		}
	}
}
