/*
 * Shows the news feed as a paged list and opens a detail screen with the tapped item's URL.
 * getData posts one page request, and MyHandler appends the result to list, refreshes the adapter
 * and updates count. The activity is its own scroll listener: onScroll records the last visible
 * row index. When scrolling stops with that index equal to count and isScrollEnd still false, the
 * next page is requested. isScrollEnd becomes true once a short or null page arrives, and after
 * that no more requests are made.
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

import com.lorranix.ejia.adapter.NewsInfoAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.NewsInfoModel;
import com.lorranix.ejia.parser.NewsInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 易家快讯
 */
public class NewsInformationActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private List<NewsInfoModel> list;
	private NewsInfoAdapter adapter;
	private ListView listView;
	private View footer;

	private TextView listview_foot_more;
	private ProgressBar listview_foot_progress;
	private int currentPage = 1;

	// 总数
	private int count;
	// 最后的可视项索引
	private int lastItem;

	/**
	 * Set when a page comes back shorter than the page size or null, and never reset.
	 */
	private boolean isScrollEnd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_ejia_news);
		initView();
		getData(currentPage);
	}

	private void initView() {
		changeTitle(getResources().getString(R.string.ejia_news), true, null);
		listView = (ListView) findViewById(R.id.listViewNew);
		footer = getLayoutInflater().inflate(R.layout.footer_activity_main,
				listView, false);
		listview_foot_more = (TextView) footer
				.findViewById(R.id.listview_foot_more);
		listview_foot_progress = (ProgressBar) footer
				.findViewById(R.id.listview_foot_progress);
		// The footer is added as not selectable, so tapping it does not reach onItemClick.
		listView.addFooterView(footer, null, false);
		list = new ArrayList<NewsInfoModel>();
		adapter = new NewsInfoAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	private void getData(int currentPage) {
		// currentPage starts at 1. The same page-size constant is what the handler compares
		// against to detect the last page.
		String url = MessageFormat
				.format(UrlString.DOMAIN + "informationForPhoneAction!makeEJiaDynamic.action?currentPage={0}&pageSize={1}",
						currentPage, Constant.PAGESIZE);
		HttpUtil.post(this, url, new NewsInfoParser(), new MyHandler(), null);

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
		Intent intent = new Intent();
		intent.setClass(NewsInformationActivity.this,
				NewsDetailedActivity.class);
		// The position maps straight into list because the only extra row is the footer, and it
		// comes after the items.
		intent.putExtra("url", list.get(position).getUrl());
		startActivity(intent);
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<NewsInfoModel> result = (List<NewsInfoModel>) msg.obj;
			if (result != null) {
				list.addAll(result);
				adapter.notifyDataSetChanged();
				// count is the number of items, which is also the footer's position. For example,
				// 20 items put the footer at index 20, so lastItem reaches 20 only when the footer
				// is on screen.
				count = list.size();
				if (result.size() < Constant.PAGESIZE) {
					isScrollEnd = true;
					completeFooter();
				}
			} else {
				isScrollEnd = true;
				completeFooter();
			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All three conditions must hold: the footer is the last visible row, scrolling has
		// stopped, and the last page has not been reached.
		if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isScrollEnd) {
			loadFooter();
			currentPage += 1;
			getData(currentPage);

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is the index of the last row on screen, footer included.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

}
