/*
 * Collects invoice details for an order, checks that each field is filled, and posts them to the
 * server as URL query parameters. The two radio buttons set the invoice type sent with the
 * request. The submit button runs validation and then the post. The server's reply message is
 * shown as a toast, and on a successful status the screen returns result code 1 to its caller and
 * closes. The order id comes from the launching intent's "id" extra, and the member id from the
 * user info held by the application context.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;

public class ApplyInvoiceActivity extends BaseActivity {
	private EditText title, content, consignee, phone, address;
	private Button ok, cancle;
	private RadioButton personalRdb, companyRdb;
	/**
	 * Sent as receiptType: "0" for personal, "1" for company. It starts as "0", so a submit made
	 * without touching the radio buttons sends the personal type.
	 */
	private String type = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeTitle(getResources().getString(R.string.apply_invoice), true,
				null);
		// Inflates this screen's layout into the base container; this must come before initView,
		// or findViewById finds none of these ids.
		addContentView(R.layout.activity_apply_invoice);
		initView();
	}

	private void initView() {
		title = (EditText) findViewById(R.id.title);
		content = (EditText) findViewById(R.id.content);
		consignee = (EditText) findViewById(R.id.consignee);
		phone = (EditText) findViewById(R.id.phone);
		address = (EditText) findViewById(R.id.address);
		ok = (Button) findViewById(R.id.submitBtn);
		cancle = (Button) findViewById(R.id.cancelBtn);
		personalRdb = (RadioButton) findViewById(R.id.personal_rdb);
		companyRdb = (RadioButton) findViewById(R.id.company_rdb);

		// All four clicks go to this activity's onClick.
		personalRdb.setOnClickListener(this);
		companyRdb.setOnClickListener(this);
		ok.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}

	/*** 申请发票 */
	private void applyInvoice() {
		// Fields are checked in on-screen order, and the first empty one stops the submission with
		// its own prompt.
		if (title.getText().toString() == null
				|| title.getText().toString().equals("")) {
			Toast.makeText(this, "请输入发票抬头", Toast.LENGTH_LONG).show();
			return;
		}
		if (content.getText().toString() == null
				|| content.getText().toString().equals("")) {
			Toast.makeText(this, "请输入发票内容", Toast.LENGTH_LONG).show();
			return;
		}
		if (consignee.getText().toString() == null
				|| consignee.getText().toString().equals("")) {
			Toast.makeText(this, "请输入收件人", Toast.LENGTH_LONG).show();
			return;
		}
		if (phone.getText().toString() == null
				|| phone.getText().toString().equals("")) {
			Toast.makeText(this, "请输入电话号", Toast.LENGTH_LONG).show();
			return;
		}
		if (address.getText().toString() == null
				|| address.getText().toString().equals("")) {
			Toast.makeText(this, "请输入邮寄地址", Toast.LENGTH_LONG).show();
			return;
		}
		String shipName = consignee.getText().toString();
		String shipMobile = phone.getText().toString();
		String receiptTitle = title.getText().toString();
		String receiptContent = content.getText().toString();
		String detailedAddress = address.getText().toString();
		// Each value is percent-encoded as UTF-8 so spaces, ampersands or Chinese text cannot
		// break the query string; for example "A&B" becomes "A%26B".
		try {
			shipName = java.net.URLEncoder.encode(shipName, "UTF-8");
			shipMobile = java.net.URLEncoder.encode(shipMobile, "UTF-8");
			receiptTitle = java.net.URLEncoder.encode(receiptTitle, "UTF-8");
			receiptContent = java.net.URLEncoder.encode(receiptContent, "UTF-8");
			detailedAddress = java.net.URLEncoder.encode(detailedAddress, "UTF-8");
		} catch (Exception e) {
		}
		String url = MessageFormat
				.format(UrlString.DOMAIN + "mechanicReceiptForPhoneAction!saveMechanicComment.action?"
						+ "orderId={0}&memberId={1}&shipName={2}&shipMobile={3}&"
						+ "receiptTitle={4}&receiptContent={5}&receiptType={6}&detailedAddress={7}",
						getIntent().getStringExtra("id"), appContext
								.userInfo().getId(), shipName, shipMobile, receiptTitle, receiptContent,
						type, detailedAddress);
		// The handler receives the parsed MsgModel in msg.obj; a null model shows nothing and
		// leaves the screen open.
		HttpUtil.post(this, url, new MsgParser(), new Handler() {
			public void handleMessage(Message msg) {
				MsgModel info = (MsgModel) msg.obj;
				if (info != null) {
					Toast.makeText(ApplyInvoiceActivity.this, info.getMsg(),
							Toast.LENGTH_LONG).show();
					if (info.getStatus()) {
						// Result code 1 with an empty intent tells the caller that the request
						// succeeded.
						setResult(1, new Intent());
						finish();
					}
				}
			};
		}, new MessageDialog(this));
	}

	public void onClick(View v) {
		// The base class handles the title bar's back button first.
		super.onClick(v);
		if (v.getId() == R.id.submitBtn) {
			applyInvoice();
		} else if (v.getId() == R.id.personal_rdb) {
			type = "0";
		} else if (v.getId() == R.id.company_rdb) {
			type = "1";
		} else {
			// Any other view registered here, such as the cancel button, closes the screen without
			// submitting.
			finish();
		}
	}

}
