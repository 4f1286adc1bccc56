/*
 * Shows the signed-in user's mechanics in a paged list and opens a worker detail screen when a row
 * is tapped. initData requests page 1, and each MyHandler appends its page to the shared data list
 * behind the adapter. The scroll listener tracks the last visible row in lastItem. When scrolling
 * stops with that row equal to count, it requests the next page. count also acts as a gate: after
 * a full page it holds data.size(), which is the footer's index, and it is -1 while a request is
 * pending or after a short last page.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorranix.ejia.adapter.MyWorkerAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.parser.NearbyWorkerParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的技工界面
 */
public class MyMechanicActivity extends BaseActivity {

	private ListView listView;
	private List<WorkerModel> data;
	private MyWorkerAdapter adapter;
	/**
	 * This footer row shows the loading or all-loaded state. Because it is added as a footer, its
	 * list position equals data.size().
	 */
	private View footer;

	private TextView listview_foot_more;
	private ProgressBar listview_foot_progress;
	private int currentPage = 1;

	// 总数
	private int count;
	// 最后的可视项索引
	private int lastItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_worker);
		initView();
		initData();
	}

	private void initView() {
		changeTitle(getResources().getString(R.string.my_worker), true, null);
		listView = (ListView) findViewById(R.id.listView);
		footer = getLayoutInflater().inflate(R.layout.footer_activity_main,
				listView, false);
		listview_foot_more = (TextView) footer
				.findViewById(R.id.listview_foot_more);
		listview_foot_progress = (ProgressBar) footer
				.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footer);
		// The activity is the item click listener, so its onItemClick override receives the taps.
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new OnMyScrollListener());
	}

	private void initData() {
		data = new ArrayList<WorkerModel>();
		adapter = new MyWorkerAdapter(this, data);
		listView.setAdapter(adapter);

		getData(currentPage, new MyHandler());

	}

	private void getData(int page, Handler handler) {
		String url = MessageFormat
				.format(UrlString.DOMAIN + "mechanicForPhoneAction!queryMechanicAllList.action?userId={0}&currentPage={1}&pageSize={2}",
						appContext.userInfo().getId(), page, Constant.PAGESIZE);

		// Passes null where the invoice and address screens pass a MessageDialog, so paging shows
		// its state only through the footer.
		HttpUtil.post(this, url, new NearbyWorkerParser(), handler, null);
	}

	private void loadFooter() {
		listview_foot_more.setText("加载中...");
		listview_foot_progress.setVisibility(View.VISIBLE);
	}

	private void completeFooter() {
		listview_foot_more.setText("已加载全部");
		listview_foot_progress.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position past the end of data, such as the footer row, makes data.get throw. The empty
		// catch swallows that, so the tap does nothing.
		try {
			Intent intent = new Intent(MyMechanicActivity.this,
					WorkerInfoActivty.class);
			intent.putExtra("worker", data.get(position));
			startActivity(intent);
		} catch (Exception e) {

		}

	}

	private class MyHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				List<WorkerModel> list = (List<WorkerModel>) msg.obj;
				data.addAll(list);
				adapter.notifyDataSetChanged();
				// Suppose the page size is 10. A full first page sets count to 10, the footer's
				// index. A page of 4 sets count to -1, which lastItem can never equal, so paging
				// stops.
				count = list.size() < Constant.PAGESIZE ? -1 : data.size(); // -1：已加载全部
				if (list.size() < Constant.PAGESIZE) {
					completeFooter();
				}
			} else {
				completeFooter();
			}
		}
	}

	private class OnMyScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Setting count to -1 before the request means later idle events cannot ask for the
			// same page again until its handler resets count.
			if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

				count = -1; // 这一页返回前不再请求
				loadFooter();
				currentPage += 1;
				getData(currentPage, new MyHandler());

			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visbleItemCount, int totalItemCount) {

			// This is the index of the last row on screen, footer included. For example, first
			// visible row 3 with 8 rows visible gives 10.
			lastItem = firstVisibleItem + visbleItemCount - 1;

		}

	}
}
