/*
 * Shows three paged, infinitely scrolling grids of service items for one category, sorted as
 * composite, sentiment and ascending price, behind a ViewPager with a sliding pink cursor under
 * three tab labels. onActivityCreated wires views, builds the cursor, sets up the pager and loads
 * page 1 of the first tab. The other two tabs load their first page on first visit through
 * onPageChange. Reaching the bottom of any tab's scroll view fetches its next page. Each request
 * gets a MyHandler tagged with the tab, which appends results to that tab's list and updates its
 * footer. Tapping an item opens its details, or the login screen when the user is not logged in.
 */
package com.lorranix.ejia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranix.ejia.BaseActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.ServiceInfoActivity;
import com.lorranix.ejia.UserLoginActivity;
import com.lorranix.ejia.adapter.DailyFragmentAdapter;
import com.lorranix.ejia.adapter.ViewPagerAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.DailyFragmentModel;
import com.lorranix.ejia.listener.MyOnClickListener;
import com.lorranix.ejia.listener.MyOnPageChangeListener;
import com.lorranix.ejia.listener.OnViewPageChangeListener;
import com.lorranix.ejia.parser.DailyFragmentParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.utils.ViewUtil;
import com.lorranix.ejia.view.ContentGridView;
import com.lorranix.ejia.view.ContentScrollView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DailyFragment extends BaseFragment implements OnViewPageChangeListener {

	private BaseActivity activity;
	private ImageView cursor;// 动画图片
	private TextView tab1, tab2, tab3, listview_foot_more, listview_foot_more1,
			listview_foot_more2;
	private ContentGridView comprehensiveGV, volumeGV, priceGV;
	private View view1, view2, view3;
	private ProgressBar listview_foot_progress, listview_foot_progress1,
			listview_foot_progress2;
	private ViewPager mPager;// 页卡内容
	private List<View> listViews;
	/**
	 * Left offset of the cursor inside one tab slot; set by InitImageView before InitViewPager
	 * hands it to the page listener.
	 */
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 动画图片宽度
	private int currIndex = 0;// 当前页卡编号
	private ContentScrollView scrollView1, scrollView2, scrollView3;
	private RelativeLayout cursor_Layout;
	/**
	 * Each tab keeps its own page counter, starting at 1 and bumped before every scroll-triggered
	 * request.
	 */
	private int currentPage1 = 1;// 页面当前索引
	private int currentPage2 = 1;
	private int currentPage3 = 1;
	/**
	 * True until the tab is first shown; onPageChange uses it to fetch that tab's first page only
	 * once.
	 */
	private boolean tab2Change = true;
	private boolean tab3Change = true;

	private List<DailyFragmentModel> data1, data2, data3;
	private DailyFragmentAdapter adapter1, adapter2, adapter3;

	private static final int TAB1 = 0;
	private static final int TAB2 = 1;
	private static final int TAB3 = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_daily, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseActivity) getActivity();
		// Order matters: initView finds cursor_Layout, which InitImageView adds the cursor to, and
		// InitImageView sets offset and bmpW before InitViewPager passes them on.
		initView();
		InitImageView();
		InitViewPager();
		initData();
	}

	private void initView() {
		LayoutInflater lf = LayoutInflater.from(getActivity());
		view1 = lf.inflate(R.layout.view_daily_comprehensive, null);
		view2 = lf.inflate(R.layout.view_daily_volume, null);
		view3 = lf.inflate(R.layout.view_daily_price, null);
		listview_foot_more = (TextView) view1
				.findViewById(R.id.listview_foot_more);
		listview_foot_more1 = (TextView) view2
				.findViewById(R.id.listview_foot_more);
		listview_foot_more2 = (TextView) view3
				.findViewById(R.id.listview_foot_more);
		listview_foot_progress = (ProgressBar) view1
				.findViewById(R.id.listview_foot_progress);
		listview_foot_progress1 = (ProgressBar) view2
				.findViewById(R.id.listview_foot_progress);
		listview_foot_progress2 = (ProgressBar) view3
				.findViewById(R.id.listview_foot_progress);

		scrollView1 = (ContentScrollView) view1.findViewById(R.id.scrollView);
		scrollView2 = (ContentScrollView) view2.findViewById(R.id.scrollView);
		scrollView3 = (ContentScrollView) view3.findViewById(R.id.scrollView);
		// Unlike the grids, the cursor container belongs to the fragment's own layout, not to one
		// of the three inflated pages.
		cursor_Layout = (RelativeLayout) getView().findViewById(
				R.id.cursor_Layout);
		comprehensiveGV = (ContentGridView) view1
				.findViewById(R.id.comprehensive_grv);
		volumeGV = (ContentGridView) view2.findViewById(R.id.volume_grv);
		priceGV = (ContentGridView) view3.findViewById(R.id.price_grv);

		// Each scroll view is tagged with its tab, so reaching its end pages only that tab's grid.
		scrollView1.setOnEndScrollListener(new OnEndScrollListener(TAB1));
		scrollView2.setOnEndScrollListener(new OnEndScrollListener(TAB2));
		scrollView3.setOnEndScrollListener(new OnEndScrollListener(TAB3));
	}

	/**
	 * Chooses the footer, counter, sort key and handler for one tab, so all three scroll views
	 * share one class.
	 */
	private class OnEndScrollListener implements ContentScrollView.OnEndScrollListener {

		private int type;

		public OnEndScrollListener(int type) {
			this.type = type;
		}

		@Override
		public void OnEndScroll() {
			switch (type) {
			case TAB1:
				listview_foot_more.setText("加载中...");
				listview_foot_progress.setVisibility(View.VISIBLE);
				// The counter moves forward before the request, so currentPage holds the page
				// being fetched; e.g. after the first scroll on tab 1 it becomes 2.
				currentPage1++;
				getData(currentPage1, new MyHandler(TAB1), "COMPOSITE");
				break;
			case TAB2:
				listview_foot_more1.setText("加载中...");
				listview_foot_progress1.setVisibility(View.VISIBLE);
				currentPage2++;
				getData(currentPage2, new MyHandler(TAB2), "SENTIMENT");
				break;
			case TAB3:
				listview_foot_more2.setText("加载中...");
				listview_foot_progress2.setVisibility(View.VISIBLE);
				currentPage3++;
				getData(currentPage3, new MyHandler(TAB3), "PRICE_ASC");
				break;
			}

		}
	}

	/**
	 * Each grid is bound to an adapter over its own list; handlers later append to these same
	 * lists, so they must not be replaced.
	 */
	private void initData() {

		data1 = new ArrayList<DailyFragmentModel>();
		data2 = new ArrayList<DailyFragmentModel>();
		data3 = new ArrayList<DailyFragmentModel>();

		adapter1 = new DailyFragmentAdapter(getActivity(), data1);
		adapter2 = new DailyFragmentAdapter(getActivity(), data2);
		adapter3 = new DailyFragmentAdapter(getActivity(), data3);

		comprehensiveGV.setAdapter(adapter1);
		volumeGV.setAdapter(adapter2);
		priceGV.setAdapter(adapter3);

		comprehensiveGV.setOnItemClickListener(new OnMyItemClickListener(TAB1));
		volumeGV.setOnItemClickListener(new OnMyItemClickListener(TAB2));
		priceGV.setOnItemClickListener(new OnMyItemClickListener(TAB3));

		// Only the first tab loads here; tabs 2 and 3 wait for onPageChange.
		getData(currentPage1, new MyHandler(TAB1), "COMPOSITE");
	}

	private class OnMyItemClickListener implements AdapterView.OnItemClickListener {

		private int type;

		public OnMyItemClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// Request code 1 is the one onActivityResult reacts to after login.
				if (!activity.appContext.getLogin())
					startActivityForResult(new Intent(getActivity(),
							UserLoginActivity.class), 1);
				else {
					Intent intent = new Intent(getActivity(),
							ServiceInfoActivity.class);
					// The clicked position indexes the list behind the grid that was tapped,
					// chosen by the listener's tab tag.
					if (type == TAB1)
						intent.putExtra("worker", data1.get(position));
					else if (type == TAB2)
						intent.putExtra("worker", data2.get(position));
					else
						intent.putExtra("worker", data3.get(position));
					intent.putExtra("needMechanic", 0);
					startActivity(intent);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds the list URL from the fragment's arguments and posts it; DailyFragmentParser turns
	 * the reply into a model list that reaches the handler as msg.obj.
	 */
	private void getData(int index, Handler handler, String type) {
		String id = getArguments().getString("id");
		String categoryCode = getArguments().getString("categoryCode");
		// A missing category id or code is sent as an empty parameter rather than as the text
		// null.
		if (id == null)
			id = "";
		// For example, page 2 of the second tab gives sortCondition=SENTIMENT&currentPage=2, with
		// pageSize taken from Constant.PAGESIZE.
		String url = MessageFormat
				.format(UrlString.DOMAIN + "maintenanceForPhoneAction!showMaintenanceList.action?categoryId={0}&sortCondition={1}&currentPage={2}&pageSize={3}&categoryCode={4}",
						id, type, index, Constant.PAGESIZE, categoryCode == null ? ""
								: categoryCode);
		HttpUtil.post(getActivity(), url, new DailyFragmentParser(), handler,
				null);
	}

	private void InitViewPager() {

		mPager = (ViewPager) getView().findViewById(R.id.vPager);
		tab1 = (TextView) getView().findViewById(R.id.comprehensive_txt);
		tab2 = (TextView) getView().findViewById(R.id.volume_txt);
		tab3 = (TextView) getView().findViewById(R.id.price_txt);

		tab1.setOnClickListener(new MyOnClickListener(mPager, 0));
		tab2.setOnClickListener(new MyOnClickListener(mPager, 1));
		tab3.setOnClickListener(new MyOnClickListener(mPager, 2));

		listViews = new ArrayList<View>();
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
		List<TextView> views = new ArrayList<TextView>();
		views.add(tab1);
		views.add(tab2);
		views.add(tab3);

		// Page order matches the tab label order and the TAB1 to TAB3 constants, so page indices
		// and tab tags agree.
		mPager.setAdapter(new ViewPagerAdapter(listViews, null));
		mPager.setCurrentItem(0);
		// offset, bmpW and currIndex are ints, so the listener gets the values they hold right
		// now; this is why InitImageView has to run first.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener(getActivity(),
				offset, bmpW, currIndex, cursor, views, this));
	}

	/**
	 * Builds the tab cursor in code: a bar a quarter of the screen wide and 6 pixels high, centred
	 * in the first of three equal tab slots.
	 */
	private void InitImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		bmpW = screenW / 4;
		// For a 720 pixel screen, bmpW is 180 and offset is (240 - 180) / 2 = 30.
		offset = (screenW / 3 - bmpW) / 2;
		cursor = new ImageView(getActivity());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				bmpW, 6);
		// screenW / 24 equals (screenW / 3 - screenW / 4) / 2, so this margin centres the cursor
		// in the first slot, 30 pixels on a 720 pixel screen.
		params.leftMargin = screenW / 24;
		cursor.setLayoutParams(params);
		cursor.setBackgroundColor(getResources().getColor(R.color.pink));
		cursor_Layout.addView(cursor);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			ViewUtil.switchItem(getActivity(), this, R.id.fragment_layout);
			break;
		}
	}

	/**
	 * One instance is made per request and tagged with the tab whose list, adapter and footer it
	 * updates.
	 */
	private class MyHandler extends Handler {

		private int type;

		public MyHandler(int type) {
			this.type = type;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (type) {
			case TAB1:
				if (msg.obj != null) {
					List<DailyFragmentModel> list = (List<DailyFragmentModel>) msg.obj;
					data1.addAll(list);
					adapter1.notifyDataSetChanged();
					// A page shorter than Constant.PAGESIZE is taken as the last one; a full page
					// leaves the footer in its loading state until the next scroll end.
					if (list.size() < Constant.PAGESIZE) {
						listview_foot_more.setText("已加载全部");
						listview_foot_progress.setVisibility(View.GONE);
					}
				} else {
					listview_foot_more.setText("已加载全部");
					listview_foot_progress.setVisibility(View.GONE);
				}
				break;
			case TAB2:
				if (msg.obj != null) {
					List<DailyFragmentModel> list = (List<DailyFragmentModel>) msg.obj;
					data2.addAll(list);
					adapter2.notifyDataSetChanged();
					if (list.size() < Constant.PAGESIZE) {
						listview_foot_more1.setText("已加载全部");
						listview_foot_progress1.setVisibility(View.GONE);
					}
				} else {
					listview_foot_more1.setText("已加载全部");
					listview_foot_progress1.setVisibility(View.GONE);
				}
				break;
			case TAB3:
				if (msg.obj != null) {
					List<DailyFragmentModel> list = (List<DailyFragmentModel>) msg.obj;
					data3.addAll(list);
					adapter3.notifyDataSetChanged();
					if (list.size() < Constant.PAGESIZE) {
						listview_foot_more2.setText("已加载全部");
						listview_foot_progress2.setVisibility(View.GONE);
					}
				} else {
					listview_foot_more2.setText("已加载全部");
					listview_foot_progress2.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	/**
	 * Called by the pager listener with the new page index; tab 1 needs nothing because initData
	 * already loaded it.
	 */
	@Override
	public void onPageChange(int page) {
		switch (page) {
		case TAB1:
			break;
		case TAB2:
			// The flag is cleared here, so paging back to this tab later does not reload page 1
			// and duplicate its items.
			if (tab2Change) {
				listview_foot_more1.setText("加载中...");
				listview_foot_progress1.setVisibility(View.VISIBLE);
				tab2Change = false;
				getData(currentPage2, new MyHandler(TAB2), "SENTIMENT");
			}
			break;
		case TAB3:
			if (tab3Change) {
				listview_foot_more2.setText("加载中...");
				listview_foot_progress2.setVisibility(View.VISIBLE);
				getData(currentPage3, new MyHandler(TAB3), "PRICE_ASC");
				tab3Change = false;
			}
			break;
		}
	}
}
