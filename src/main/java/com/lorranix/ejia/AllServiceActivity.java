/*
 * Builds the screen of all service categories. One request fetches the category list, and the
 * handler inflates a titled grid section for each category into a vertical container. Each grid
 * gets its own click listener holding that category's child list, so a tap opens the worker list
 * for the tapped child's category id. A separate image opens a fixed web page in the news detail
 * screen.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.adapter.AllServiceAdapter;
import com.lorranix.ejia.bean.AllServiceChildModel;
import com.lorranix.ejia.bean.AllServiceModel;
import com.lorranix.ejia.parser.AllServiceParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.ContentGridView;
import com.lorranix.ejia.widght.MessageDialog;

import java.util.List;

/**
 * 所有服务界面
 * 
 */
public class AllServiceActivity extends BaseActivity {

	private LinearLayout layout;
	private ImageView webImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_all_service);
		changeTitle(getResources().getString(R.string.all_service), true, null);
		initView();
		initData();
	}

	private void initView() {
		layout = (LinearLayout) findViewById(R.id.item_parent_layout);
		webImg = (ImageView) findViewById(R.id.web_img);
		// The activity is the click listener; its onClick override handles this image.
		webImg.setOnClickListener(this);

	}

	private void initData() {
		HttpUtil.post(this, UrlString.DOMAIN + "maintenanceCategoryForPhoneAction!showMaintenanceCategoryList.action",
				new AllServiceParser(), new MyHandler(), new MessageDialog(this));
	}

	/**
	 * Each section is inflated with no parent and then appended to layout, so sections appear in
	 * the order the server returned them.
	 */
	private void addLayout(AllServiceModel model) {

		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_all_service_item, null);

		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		tvTitle.setText(model.getMaintenance_category_name());

		ContentGridView gridView = (ContentGridView) view
				.findViewById(R.id.gridView);

		AllServiceAdapter adapter = new AllServiceAdapter(this,
				model.getList());

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener(model.getList()));

		layout.addView(view);
	}

	private class MyHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<AllServiceModel> list = (List<AllServiceModel>) msg.obj;
			// A null result shows a toast and adds no sections.
			if (list == null) {
				Toast.makeText(AllServiceActivity.this, "数据异常", Toast.LENGTH_LONG).show();
				return;
			}
			for (AllServiceModel model : list) {
				addLayout(model);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Lets the base activity handle the click before the web image case is checked.
		super.onClick(v);

		switch (v.getId()) {

		case R.id.web_img:
			Intent intent = new Intent();
			intent.setClass(this, NewsDetailedActivity.class);
			intent.putExtra("url", "http://www.homeservice.example/phoneAction!goHtml.action");
			startActivity(intent);
			break;
		}
	}
	
	private class OnItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Held per grid, because each section's positions index into its own child list.
		 */
		private List<AllServiceChildModel> list;

		public OnItemClickListener(List<AllServiceChildModel> list) {
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(AllServiceActivity.this,
					DailyWorkerActivity.class);
			// The position indexes the child list this listener was built with, which is the same
			// list given to that grid's adapter.
			intent.putExtra("id", list.get(position)
					.getMaintenance_category_id());
			startActivity(intent);
		}

	}

}
