/*
 * Loads one invoice record for the order whose id arrives in the "id" intent extra and shows its
 * fields in fixed text views. onCreate sets the layout before initView, because the views must
 * exist before the request's handler writes into them. The request goes through HttpUtil with
 * InvoiceInfoParser, and the parsed InvoiceInfoModel comes back as the message object of an
 * anonymous Handler.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.InvoiceInfoModel;
import com.lorranix.ejia.parser.InvoiceInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;

public class MyInvoiceInfoActivity extends BaseActivity {

	/**
	 * These are filled only by the response handler, and four of them are always cleared rather
	 * than read from the model.
	 */
	private TextView orderId, time, pay, guarantee, personal, phone, content,
			title, detail, address, rePhone, sendType, price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_invoice);
		initView();
	}

	private void initView() {
		changeTitle(getResources().getString(R.string.my_invoice), true, null);

		orderId = (TextView) findViewById(R.id.order_id_txt);
		time = (TextView) findViewById(R.id.time_txt);
		pay = (TextView) findViewById(R.id.pay_txt);
		guarantee = (TextView) findViewById(R.id.guarantee_txt);
		personal = (TextView) findViewById(R.id.personal_txt);
		phone = (TextView) findViewById(R.id.phone_txt);
		content = (TextView) findViewById(R.id.content_txt);
		title = (TextView) findViewById(R.id.title1_txt);
		detail = (TextView) findViewById(R.id.detail_txt);
		address = (TextView) findViewById(R.id.address_txt);
		rePhone = (TextView) findViewById(R.id.re_phone_txt);
		sendType = (TextView) findViewById(R.id.send_type_txt);
		price = (TextView) findViewById(R.id.price_txt);

		// The "id" extra is placed into the query string as given, and MessageFormat writes a
		// missing extra as the text "null".
		String url = MessageFormat
				.format(UrlString.DOMAIN + "mechanicReceiptForPhoneAction!queryMechanicReceiptInfo.action?orderId={0}",
						getIntent().getStringExtra("id"));

		HttpUtil.post(this, url, new InvoiceInfoParser(), new Handler() {
			public void handleMessage(android.os.Message msg) {
				// A null model leaves every view as laid out and shows nothing. A model with a
				// false status shows its server message as a long toast instead of filling the
				// views.
				InvoiceInfoModel model = (InvoiceInfoModel) msg.obj;
				if (model != null) {
					if (model.isStatus()) {
						orderId.setText(model.getId());
						time.setText(model.getMechanic_receipt_time());
						// Pay, guarantee, send type and price are set to empty text, not taken
						// from the model.
						pay.setText("");
						guarantee.setText("");
						personal.setText(model.getMechanic_receipt_ship_name());
						phone.setText(model.getMechanic_receipt_ship_mobile());
						content.setText(model.getMechanic_receipt_type_name());
						title.setText(model.getMechanic_receipt_receipt_title());
						detail.setText(model.getMechanic_receipt_receipt_content());
						address.setText(model.getMechanic_receipt_address());
						// The receiver phone shows the same ship-mobile value that the phone field
						// shows.
						rePhone.setText(model.getMechanic_receipt_ship_mobile());
						sendType.setText("");
						price.setText("");
					} else {
						Toast.makeText(MyInvoiceInfoActivity.this,
								model.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
			}
		}, new MessageDialog(this));

	}
}
