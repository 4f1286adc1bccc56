/*
 * Shows the logged-in member's own points records in a list that loads one page at a time as the
 * user scrolls to the footer. onCreate sets up the views and adapter, then requests page 1.
 * onScrollStateChanged requests the next page when scrolling stops with the footer as the last
 * visible row and isScrollEnd is false. MyHandler appends results and ends paging on a short or
 * null page.
 */
package com.lorranix.ejia.myfriend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorranix.ejia.BaseActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.adapter.PointsReocrdAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.PointsReocrdModel;
import com.lorranix.ejia.parser.PointsReocrdParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享
 *
 */
public class MyShareActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ListView listView;
	private View footer;
	
	private TextView listview_foot_more; // 底部提示文字
	private ProgressBar listview_foot_progress; // 进度条
	
	private PointsReocrdAdapter adapter;
	private List<PointsReocrdModel> list;
	
	/**
	 * Adapter position of the footer after the latest page, i.e. list.size(); held at -1 while a
	 * request is outstanding.
	 */
	private int count;
	private int lastItem;
	private int currentPage = 1;
	/**
	 * Never reset once true, so paging cannot resume in this activity instance.
	 */
	private boolean isScrollEnd = false; // 判断时候滚动到最后

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_myshare);
		changeTitle("我的分享", true, null);
		
		initView();
		listViewDisplay();
		
		getData(currentPage);
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.listView);
		footer = getLayoutInflater().inflate(R.layout.footer_activity_main,
				listView, false);
		listview_foot_more = (TextView) footer
				.findViewById(R.id.listview_foot_more);
		listview_foot_progress = (ProgressBar) footer
				.findViewById(R.id.listview_foot_progress);
		
		listView.addFooterView(footer);
		listView.setOnScrollListener(this);
	}
	
	/**
	 * Loads points records for the logged-in member.
	 */
	private void getData(int currentPage) {
		// Same endpoint as the friend info page, but keyed by the member ID from appContext
		// instead of a friend's.
		String url = MessageFormat
				.format(UrlString.DOMAIN + "pointsReocrdForPhoneAction!showPointsRecord.action"
						+ "?memberIdNum={0}&currentPage={1}&pageSize={2}",
						appContext.userInfo().getMember_id_num(), currentPage,
						Constant.PAGESIZE);
		HttpUtil.post(this, url, new PointsReocrdParser(),
				new MyHandler(), null);
	}
	
	private void listViewDisplay() {
		list = new ArrayList<PointsReocrdModel>();
		adapter = new PointsReocrdAdapter(this, list);
		listView.setAdapter(adapter);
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 10 records the footer is at position 10, so the next page is fetched when scrolling
		// stops with lastItem at 10.
		if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!isScrollEnd) {
				count = -1; // no second request until this page arrives
				loadFooter();
				currentPage++;
				getData(currentPage);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}
	
	@SuppressWarnings("unchecked")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The cast expects PointsReocrdParser to deliver a List of records or null.
			List<PointsReocrdModel> data = (List<PointsReocrdModel>) msg.obj;
			if (data != null) {
				list.addAll(data);
				adapter.notifyDataSetChanged();
				count = list.size();
				// A page shorter than PAGESIZE, an empty one included, marks the end.
				if (data.size() < Constant.PAGESIZE) {
					isScrollEnd = true;
					completeFooter();
				}
			} else {
				// A null result also ends paging rather than allowing a retry on the next scroll.
				isScrollEnd = true;
				completeFooter();
			}
		}
	}
}
