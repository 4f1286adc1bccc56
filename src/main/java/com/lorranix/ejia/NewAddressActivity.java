/*
 * Lets the user pick a district of the stored city, type a street address, and save it as a new
 * shipping address. The first tap on the read-only area field fetches the district list through
 * AreaParser into AreaHandler, caches it in model and list, and shows it in a bottom popup holding
 * a StringPicker. The picker's selected callback stores the chosen AreaModel in area, and the
 * popup's OK button writes the city and district into the field. The save button posts province,
 * city and region ids with the URL-encoded address and the user id. When the response status is
 * true, the screen finishes with result code 1.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.AreaListModel;
import com.lorranix.ejia.bean.AreaModel;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.parser.AreaParser;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.ScrollerNumberPicker;
import com.lorranix.ejia.view.StringPicker;
import com.lorranix.ejia.widght.MessageDialog;
import com.lorranix.ejia.widght.PopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增收货地址界面
 */
public class NewAddressActivity extends BaseActivity implements
		StringPicker.OnSelectingListener {

	/**
	 * Its key listener is removed in initView, so areaEdt can only be filled from the popup.
	 */
	private EditText areaEdt, addressEdt;
	private Button newAddBtn;

	private LocalStorage localStorage;

	private RelativeLayout parentLayout;
	private View view;
	private PopupWindow popW;
	private TextView ok;

	/**
	 * list holds the AreaModel objects the picker indexes into, and model caches the whole
	 * response so later taps skip the request.
	 */
	private List<AreaModel> list;
	private AreaListModel model;
	/**
	 * Holds the current district choice. It stays null until the picker reports a selection or OK
	 * falls back to the first entry.
	 */
	private AreaModel area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_new_address);
		initView();
	}

	private void initView() {
		changeTitle(getResources().getString(R.string.add_address), true, null);
		parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
		areaEdt = (EditText) findViewById(R.id.edit_edt1);
		addressEdt = (EditText) findViewById(R.id.edit_edt2);
		newAddBtn = (Button) findViewById(R.id.newAddBtn);

		areaEdt.setKeyListener(null);
		areaEdt.setOnClickListener(this);
		newAddBtn.setOnClickListener(this);
		localStorage = LocalStorage.getInstance(this);

	}

	@SuppressWarnings("rawtypes")
	private void initPop(List list) {
		StringPicker.SetData((ArrayList) list);
		StringPicker.SetData1(null);
		view = LayoutInflater.from(this).inflate(R.layout.pop_service_time,
				null);
		ok = (TextView) view.findViewById(R.id.ok);
		StringPicker stringPicker = (StringPicker) view
				.findViewById(R.id.stringpicker);
		stringPicker.setOnSelectingListener(this);
		ok.setOnClickListener(this);

		popW = new PopupWindow(this, parentLayout, view,
				R.style.AnimationPreview);
		popW.showPopupWindow(Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The first tap requests the districts under the stored "cityId". Later taps reuse the
		// cached model without a network call.
		if (v.getId() == R.id.edit_edt1) {
			if (model == null) {
				String url = MessageFormat
						.format(UrlString.DOMAIN + "areaForPhoneAction!getAreaAllList.action?parentId={0}",
								localStorage.getString("cityId", ""));
				HttpUtil.post(this, url, new AreaParser(), new AreaHandler(),
						new MessageDialog(this));
			} else {
				initPop(model.getList());
			}
		} else if (v.getId() == R.id.ok) {
			popW.closePopupWindow();
			// When no selection has been made, OK takes the first district in list.
			if (area == null) {
				area = list.get(0);
				areaEdt.setText(localStorage.getString("city", "") + " "
						+ area.getAreaName());
			} else {
				areaEdt.setText(localStorage.getString("city", "") + " "
						+ area.getAreaName());
			}
		} else if (v.getId() == R.id.newAddBtn) {
			// Both fields must be non-empty. Otherwise a toast asks for the district or the
			// detailed address.
			if (!"".equals(areaEdt.getText().toString())
					&& !"".equals(addressEdt.getText().toString())) {

				String str = addressEdt.getText().toString();
				// Encodes the address as UTF-8 for the query string. If that charset is reported
				// unsupported, the raw text is sent instead.
				try {
					str = URLEncoder.encode(addressEdt.getText().toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {

				}

				// Province and city ids come from values stored earlier in LocalStorage, and the
				// region id is the chosen area's id.
				String url = MessageFormat
						.format(UrlString.DOMAIN + "addressForPhoneAction!save.action?provinceId={0}&cityId={1}&regionId={2}&addressName={3}&userId={4}",
								localStorage.getString("cityParentId", ""),
								localStorage.getString("cityId", ""),
								area.getId(),
								str,
								appContext.userInfo().getId());

				HttpUtil.post(this, url, new MsgParser(), new MyHandler(),
						new MessageDialog(this));

			} else {
				Toast.makeText(this, "请输入区或详细地址", Toast.LENGTH_LONG).show();

			}
		}
	}

	@Override
	public void selected(boolean selected, StringPicker picker) {
		ScrollerNumberPicker.ItemObject item = picker.getSelectItem();
		// The picker's item id is used directly as an index into list, so its order must match the
		// list that was passed to initPop.
		area = list.get(item.id);

	}

	private class AreaHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The response is stored in model even when it is null, so a failed load is requested
			// again on the next tap.
			model = (AreaListModel) msg.obj;
			if (model != null) {
				list = model.getAreaList();
				initPop(model.getList());
			} else {
				Toast.makeText(NewAddressActivity.this, "数据异常",
						Toast.LENGTH_LONG).show();

			}
		}

	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			MsgModel msgModel = (MsgModel) msg.obj;
			if (msgModel != null) {
				if (msgModel.getStatus()) {
					// Reports result code 1 to the starting activity and then closes this screen.
					setResult(1);
					finish();

				} else {
					// A false status keeps the screen open and shows the server message.
					Toast.makeText(NewAddressActivity.this, msgModel.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
