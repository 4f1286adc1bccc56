/*
 * Lists the coupons passed in the launching Intent's "object" extra and returns the tapped one to
 * the caller. The same list backs both the adapter and the click lookup, so list positions map
 * directly to coupons.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorranix.ejia.adapter.CouponsAdapter;
import com.lorranix.ejia.bean.CouponsModel;

import java.util.List;

public class SelectCouponsActivity extends BaseActivity {
	private ListView listView;
	private CouponsAdapter adapter;
	private List<CouponsModel> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_select_coupons);
		changeTitle("优惠券", true, null);
		listView = (ListView) findViewById(R.id.listView);
		list = (List<CouponsModel>) getIntent().getSerializableExtra("object");
		adapter = new CouponsAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The chosen coupon goes back under the same "object" key with result code 1, and finish
		// hands control back to the caller's onActivityResult.
		intent.putExtra("object", list.get(position));
		setResult(1, intent);
		finish();
	}

}
