/*
 * Shows the logged-in member's collection list as a grid inside a scroll view and loads it from
 * the server one page at a time. initData requests page 1. Each time the scroll view reports its
 * end, OnEndScroll advances pageIndex and requests the next page. HttpUtil.post parses the
 * response with DailyFragmentParser and hands the list to MyHandler, which appends it to the
 * adapter's list and decides whether more pages remain. Tapping a cell opens ServiceInfoActivity
 * for that item.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorranix.ejia.adapter.DailyFragmentAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.DailyFragmentModel;
import com.lorranix.ejia.parser.DailyFragmentParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.ContentGridView;
import com.lorranix.ejia.view.ContentScrollView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CollectionCenterActivity extends BaseActivity implements ContentScrollView.OnEndScrollListener {

	private ContentScrollView		scrollView;
	private ContentGridView			gridView;

	private TextView				footMore;
	private ProgressBar				footProgress;
	private LinearLayout			footLayout;

	/**
	 * Backing list shared with the adapter; pages are appended in the order they arrive, so a grid
	 * position indexes straight into it in onItemClick.
	 */
	private List<DailyFragmentModel>	list;
	private DailyFragmentAdapter		adapter;

	/**
	 * Page of the latest request, starting at 1; raised before each scroll-triggered request and
	 * lowered again when that response is null, so the next scroll to the end retries the same
	 * page.
	 */
	private int						pageIndex	= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addContentView(R.layout.acvitity_mycollection);
		initView();
		initData();
	}

	private void initView() {
		changeTitle(getResources().getString(R.string.my_collection), true, null);

		scrollView = (ContentScrollView) findViewById(R.id.scrollView);
		gridView = (ContentGridView) findViewById(R.id.gridView);
		footMore = (TextView) findViewById(R.id.listview_foot_more);
		footProgress = (ProgressBar) findViewById(R.id.listview_foot_progress);
		footLayout = (LinearLayout) findViewById(R.id.foot_layout);

		scrollView.setOnEndScrollListener(this);
		gridView.setOnItemClickListener(this);
	}

	private void initData() {
		list = new ArrayList<DailyFragmentModel>();
		adapter = new DailyFragmentAdapter(this, list);
		gridView.setAdapter(adapter);

		getData(pageIndex);
	}

	private void getData(int index) {
		// memberId comes from the logged-in user's id, currentPage from the index argument and
		// pageSize from Constant.PAGESIZE; maintenanceId is left empty.
		String url = MessageFormat.format(
				UrlString.DOMAIN + "maintenanceForPhoneAction!queryMechanicCollectList.action?memberId={0}&currentPage={1}&pageSize={2}&maintenanceId={3}",
				appContext.userInfo().getId(), index, Constant.PAGESIZE, "");
		HttpUtil.post(this, url, new DailyFragmentParser(), new MyHandler(), null);
	}

	private class MyHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			// A null obj is the failure case handled in the else branch below.
			List<DailyFragmentModel> result = (List<DailyFragmentModel>) msg.obj;
			if (result != null) {

				list.addAll(result);
				adapter.notifyDataSetChanged();
				// A short page ends paging: with PAGESIZE 10 and 4 rows returned, the footer stays
				// visible with the all-loaded text and no spinner, and the scroll view is flagged
				// as at its end.
				if (result.size() < Constant.PAGESIZE) {
					footMore.setText(getResources().getString(R.string.loading_all));
					footProgress.setVisibility(View.GONE);
					footLayout.setVisibility(View.VISIBLE);
					scrollView.setScrollyEnd(true);
				} else {
					footLayout.setVisibility(View.GONE);
				}
			} else {
				// 请求失败：下次滚到底部重新请求这一页
				pageIndex--;
				footLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {
			Intent intent = new Intent(this, ServiceInfoActivity.class);
			intent.putExtra("worker", list.get(position));
			startActivity(intent);
		} catch (Exception e) {}
	}

	@Override
	public void OnEndScroll() {
		// The footer shows the loading text while the next page is requested; MyHandler hides it
		// or switches it to the all-loaded text when the reply arrives.
		footLayout.setVisibility(View.VISIBLE);
		footMore.setText(getResources().getString(R.string.loading));
		pageIndex++;
		getData(pageIndex);

		Log.e("----------------------------", "----------------------------");
	}

}
