/*
 * Shows the signed-in user's saved addresses, fetched from the server by user id, and lets the
 * user add, delete, set a default or pick one. Tapping a row stores its index and item; when the
 * launching intent has type 1 the operation dialog opens, and its onEnter and onDefault callbacks
 * post requests for that stored item. Their handlers then edit the list at the stored index.
 * Without type 1, the tapped address goes back to the caller with result code 2. Returning from
 * the new-address screen reloads the list.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lorranix.ejia.adapter.AddressManageAdapter;
import com.lorranix.ejia.bean.AddressManageInfo;
import com.lorranix.ejia.bean.AddressManageModel;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.parser.AddressManageParser;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;
import com.lorranix.ejia.widght.OperationAddressDialog;
import com.lorranix.ejia.widght.RemoveDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户地址列表
 */
@SuppressLint("NewApi")
public class UserAddressActivity extends BaseActivity implements
		RemoveDialog.OnEnterListener,
		OperationAddressDialog.SetDefaultAddressListener {
	private OperationAddressDialog dialog;
	private ListView listView;
	private Button addButton;
	private List<AddressManageInfo> list;
	private AddressManageAdapter adapter;
	private AddressManageInfo addressInfo;
	/**
	 * Index of the last tapped row. The delete and default handlers use it, so the list must not
	 * have changed between the tap and the server's reply.
	 */
	private int position;
	/**
	 * Shared address count. It is set from the server's count after a non-empty load, and to the
	 * remaining size after a delete; it stays "" until one of those happens.
	 */
	public static String num = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_address);
		initView();
		initData();
		getData();
		// Result code 1 is the default, so the caller still gets a result if the user leaves
		// without choosing; a pick replaces it with code 2 and an address.
		setResult(1);
	}

	private void initView() {
		changeTitle(this.getResources().getString(R.string.user_address), true,
				null);
		dialog = new OperationAddressDialog();
		addButton = (Button) findViewById(R.id.addBtn);
		addButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		dialog.setListener(this);
		dialog.setDefaultListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initData() {
		list = new ArrayList<AddressManageInfo>();
		adapter = new AddressManageAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void getData() {
		String url = MessageFormat.format(
				UrlString.DOMAIN
						+ "addressForPhoneAction!showAddManage.action?userId={0}",
				appContext.userInfo().getId());
		HttpUtil.post(UserAddressActivity.this, url, new AddressManageParser(),
				new MyHandler(), new MessageDialog(this));
	}

	private AddressManageModel obj;

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			obj = (AddressManageModel) msg.obj;
			// A null or empty result leaves the previous rows and num unchanged, so the list is
			// only replaced when the server returns at least one address.
			if (obj != null && obj.getList() != null
					&& obj.getList().size() > 0) {
				list.clear();
				list.addAll(obj.getList());
				adapter.notifyDataSetChanged();
				num = obj.getCount();
			}
		}
	}

	@Override
	public void onEnter() {
		String url = MessageFormat.format(
				UrlString.DOMAIN
						+ "addressForPhoneAction!delete.action?id={0}",
				addressInfo.getId());
		HttpUtil.post(UserAddressActivity.this, url, new MsgParser(),
				new EnterHandler(), new MessageDialog(this));
	}

	@Override
	public void onDefault() {
		String url = MessageFormat.format(
				UrlString.DOMAIN
						+ "addressForPhoneAction!defaults.action?id={0}",
				addressInfo.getId());
		HttpUtil.post(UserAddressActivity.this, url, new MsgParser(),
				new DefaultHandler(), new MessageDialog(this));
	}

	/**
	 * 删除地址
	 */
	private class EnterHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			MsgModel obj = (MsgModel) msg.obj;
			if (obj != null) {
				if (obj.getStatus()) {
					// Removes by the stored index rather than by id, relying on the list being
					// unchanged since the tap.
					list.remove(position);
					adapter.notifyDataSetChanged();
					// For example, deleting one of 3 addresses sets num to "2".
					num = list.size() + "";
				} else {
					Toast.makeText(UserAddressActivity.this, obj.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the add button is handled here; every click has already gone to the base class.
		switch (v.getId()) {
		case R.id.addBtn:
			Intent intent = new Intent();
			intent.setClass(UserAddressActivity.this, NewAddressActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserAddressActivity.this.position = position;
		addressInfo = list.get(position);
		// An absent type extra reads as 0, so by default a tap selects the address and closes the
		// screen.
		if (this.getIntent().getIntExtra("type", 0) == 1) {
			dialog.show(getFragmentManager(), null);
		} else {
			Intent intent = new Intent();
			intent.putExtra("object", addressInfo);
			setResult(2, intent);
			finish();
		}
	}

	/**
	 * 跳转回调 刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from request 1 reloads the list, whatever result code the add screen set.
		if (requestCode == 1) {
			getData();
		}
	}

	private class DefaultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			MsgModel obj = (MsgModel) msg.obj;
			if (obj != null) {
				if (obj.getStatus()) {
					// Every flag is cleared before the tapped one is set, so only one address is
					// marked. With 3 rows and index 2 tapped, all become "0", then row 2 becomes
					// "1".
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setDefault_add("0");
					}
					list.get(position).setDefault_add("1");
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(UserAddressActivity.this, obj.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
