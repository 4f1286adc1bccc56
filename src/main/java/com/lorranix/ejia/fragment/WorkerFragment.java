/*
 * Shows three paged lists of workers in a ViewPager with a sliding cursor strip under the tab
 * labels, each tab asking the server for a different queryType (COMPOSITE, SENTIMENT, PRICE).
 * onActivityCreated builds the pages, the cursor and the pager, then the adapters, and fetches
 * page one of the first tab only; the second and third tabs fetch their first page the first time
 * onPageChange reports them. Stopping a list with its footer on screen requests that tab's next
 * page through getData, and a MyHandler tagged with the tab index appends the results to that
 * tab's list and updates its footer. Tapping a row opens the worker detail screen, or the login
 * screen when the user is not logged in.
 */
package com.lorranix.ejia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranix.ejia.BaseActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.UserLoginActivity;
import com.lorranix.ejia.WorkerInfoActivty;
import com.lorranix.ejia.adapter.ViewPagerAdapter;
import com.lorranix.ejia.adapter.WorkerAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.listener.MyOnClickListener;
import com.lorranix.ejia.listener.MyOnPageChangeListener;
import com.lorranix.ejia.listener.OnViewPageChangeListener;
import com.lorranix.ejia.parser.NearbyWorkerParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.utils.ViewUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class WorkerFragment extends BaseFragment implements
		OnViewPageChangeListener {
	private RelativeLayout cursor_Layout;
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	private TextView tab1, tab2, tab3;// 页卡头标
	private View view1, view2, view3;// 页卡
	private ListView tab1LV, tab2LV, tab3LV; // listView
	private static final int TAB1 = 0; // 综合页卡
	private static final int TAB2 = 1; // 人气页卡
	private static final int TAB3 = 2; // 价格页卡
	private ImageView cursor; // 动画图片
	/**
	 * Set in InitImageView to half the gap between a third of the screen and the cursor width,
	 * then handed to MyOnPageChangeListener.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Only read when the page change listener is built, so that listener always receives 0 from
	 * here.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Cursor width, a quarter of the screen width, set in InitImageView.
	 */
	private int bmpW;// 动画图片宽度
	/**
	 * Each counter is the page number sent as currentPage; a tab's counter is raised before each
	 * scroll-triggered request.
	 */
	private int currentPage1 = 1; // 默认起始是第一页
	private int currentPage2 = 1; // 默认起始是第一页
	private int currentPage3 = 1; // 默认起始是第一页
	// 综合
	private List<WorkerModel> data1;// listView's data
	private WorkerAdapter adapter1;
	/**
	 * lastItem1 is the index of the last visible row, from onScroll; count1 is the number of
	 * loaded rows. The footer sits at index count1, so lastItem1 == count1 means the footer is on
	 * screen.
	 */
	private int lastItem1, count1;
	private View footer;
	private TextView listview_foot_more;
	private ProgressBar listview_foot_progress;
	// 人气
	private List<WorkerModel> data2;
	private WorkerAdapter adapter2;
	private int lastItem2, count2;
	/**
	 * True until tab 2's first page has been requested from onPageChange, so that first request
	 * happens once.
	 */
	private boolean tab2Change = true;
	private View footer1;
	private TextView listview_foot_more1;
	private ProgressBar listview_foot_progress1;
	// 价格
	private List<WorkerModel> data3;
	private WorkerAdapter adapter3;
	private int lastItem3, count3;
	/**
	 * Same one-time guard as tab2Change, for the price tab.
	 */
	private boolean tab3Change = true;
	private View footer2;
	private TextView listview_foot_more2;
	private ProgressBar listview_foot_progress2;

	
	/**
	 * fragment创建ui
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		return inflater.inflate(R.layout.fragment_worker, null);
	}
	
	/**
	 * ui创建结束
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters. initView creates cursor_Layout and the tab views used by
		// InitImageView and InitViewPager. InitImageView sets bmpW, offset and cursor, which
		// InitViewPager passes into MyOnPageChangeListener as values at that moment. initData
		// needs the ListViews that already have their footers.
		initView();
		InitImageView();
		InitViewPager();
		initData();
	}

	/**
	 * 初始化ui
	 */
	private void initView() {
		LayoutInflater lf = LayoutInflater.from(getActivity());
		// The three tab pages are inflated without a parent because the ViewPager adds them as its
		// pages.
		view1 = lf.inflate(R.layout.view_worker_tab1, null);
		view2 = lf.inflate(R.layout.view_worker_tab2, null);
		view3 = lf.inflate(R.layout.view_worker_tab3, null);
		// getView() is non-null here because onActivityCreated runs after onCreateView has
		// returned the root layout.
		cursor_Layout = (RelativeLayout) getView().findViewById(
				R.id.cursor_Layout);
		// 获取listview对象
		tab1LV = (ListView) view1.findViewById(R.id.listView);
		tab2LV = (ListView) view2.findViewById(R.id.listView);
		tab3LV = (ListView) view3.findViewById(R.id.listView);
		// 获取listview底部布局
		footer = this.getActivity().getLayoutInflater()
				.inflate(R.layout.footer_activity_main, tab1LV, false);
		footer1 = this.getActivity().getLayoutInflater()
				.inflate(R.layout.footer_activity_main, tab2LV, false);
		footer2 = this.getActivity().getLayoutInflater()
				.inflate(R.layout.footer_activity_main, tab3LV, false);
		// 获取底部布局
		listview_foot_more = (TextView) footer
				.findViewById(R.id.listview_foot_more);
		listview_foot_progress = (ProgressBar) footer
				.findViewById(R.id.listview_foot_progress);
		listview_foot_more1 = (TextView) footer1
				.findViewById(R.id.listview_foot_more);
		listview_foot_progress1 = (ProgressBar) footer1
				.findViewById(R.id.listview_foot_progress);
		listview_foot_more2 = (TextView) footer2
				.findViewById(R.id.listview_foot_more);
		listview_foot_progress2 = (ProgressBar) footer2
				.findViewById(R.id.listview_foot_progress);
		// 添加底部视图 必须在setAdapter前
		tab1LV.addFooterView(footer);
		tab2LV.addFooterView(footer1);
		tab3LV.addFooterView(footer2);
		// Each scroll listener carries its tab index so it updates only that tab's lastItem and
		// page counter.
		tab1LV.setOnScrollListener(new OnMyScrollListener(TAB1));
		tab2LV.setOnScrollListener(new OnMyScrollListener(TAB2));
		tab3LV.setOnScrollListener(new OnMyScrollListener(TAB3));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		data1 = new ArrayList<WorkerModel>();
		data2 = new ArrayList<WorkerModel>();
		data3 = new ArrayList<WorkerModel>();

		// Each adapter is given the same list object that MyHandler later appends to, so
		// notifyDataSetChanged is enough to show new rows.
		adapter1 = new WorkerAdapter(activity, data1);
		adapter2 = new WorkerAdapter(activity, data2);
		adapter3 = new WorkerAdapter(activity, data3);

		tab1LV.setAdapter(adapter1);
		tab2LV.setAdapter(adapter2);
		tab3LV.setAdapter(adapter3);

		tab1LV.setOnItemClickListener(new OnMyItemClickListener(TAB1));
		tab2LV.setOnItemClickListener(new OnMyItemClickListener(TAB2));
		tab3LV.setOnItemClickListener(new OnMyItemClickListener(TAB3));

		// Only the first tab loads now, with currentPage1 still 1; the other tabs wait for
		// onPageChange.
		getData(currentPage1, new MyHandler(TAB1), "COMPOSITE");
	}

	/**
	 * The type given at construction picks which data list a tapped position is read from.
	 */
	private class OnMyItemClickListener implements AdapterView.OnItemClickListener {
		private int type;

		public OnMyItemClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// Request code 1 sends the login result to onActivityResult.
				if (!((BaseActivity) activity).appContext.getLogin()) {
					startActivityForResult(new Intent(getActivity(),
							UserLoginActivity.class), 1);
					return;
				}
				Intent intent = new Intent(getActivity(),
						WorkerInfoActivty.class);
				// The list has no header, so position is the index into the data list. A tap on
				// the footer gives a position equal to the list size; get then throws and the
				// catch below ends the handler without action.
				if (type == TAB1) {
					intent.putExtra("worker", data1.get(position));
				} else if (type == TAB2) {
					intent.putExtra("worker", data2.get(position));
				} else {
					intent.putExtra("worker", data3.get(position));
				}
				startActivity(intent);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * listview滚动监听
	 * 
	 */
	private class OnMyScrollListener implements AbsListView.OnScrollListener {
		/**
		 * TAB1, TAB2 or TAB3; picks the fields and the queryType used for this list.
		 */
		private int type;

		public OnMyScrollListener(int type) {
			this.type = type;
		}

		// state ：滚动状态，有三种状态，分别是OnScrollListener.SCROLL_STATE_TOUCH_SCROLL（手指滑动）、OnScrollListener.SCROLL_STATE_IDLE（空闲状态）、OnScrollListener.SCROLL_STATE_FLING（抛动状态）。
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 滚动到底部状态
			switch (type) {
			case TAB1:
				// A page is requested only when the footer is visible and the list has come to
				// rest. The page number is advanced before the request, so each idle stop at the
				// footer asks for the following page.
				if (lastItem1 == count1 && scrollState == SCROLL_STATE_IDLE) {
					loadFooter(); // 加载底部页面
					currentPage1++;
					getData(currentPage1, new MyHandler(TAB1), "COMPOSITE");
				}
				break;
			case TAB2:
				// Tabs 2 and 3 update their own footers here, as loadFooter only touches tab 1's
				// footer.
				if (lastItem2 == count2 && scrollState == SCROLL_STATE_IDLE) {
					// 这是当调整滚动条到底端时，fling完成时调用的。
					listview_foot_more1.setText("加载中...");// 改变文本
					listview_foot_progress1.setVisibility(View.VISIBLE);// 显示加载进度
					currentPage2++;// 下一页
					getData(currentPage2, new MyHandler(TAB2), "SENTIMENT");
				}
				break;
			case TAB3:
				if (lastItem3 == count3 && scrollState == SCROLL_STATE_IDLE) {
					listview_foot_more2.setText("加载中...");// 改变文本
					listview_foot_progress2.setVisibility(View.VISIBLE);// 显示加载进度
					currentPage3++;// 下一页
					getData(currentPage3, new MyHandler(TAB3), "PRICE");
				}
				break;
			}

		}

		// firstVisibleItem:表示在现在屏幕第一个可见列表项的位置
		// totalItemCount:表示ListView的总条数
		// visibleItemCount:表示在现在屏幕能够显示的列表项个数(真实个数,不需要逻辑计算)
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			switch (type) {
			case TAB1:
				// Example: with 8 rows loaded the footer is index 8; firstVisibleItem 4 and
				// visibleItemCount 5 give 4 + 5 - 1 = 8, equal to count1, so the footer is
				// showing.
				lastItem1 = firstVisibleItem + visibleItemCount - 1; // 减1是因为上面加了个addFooterView，这个从0开始算，visibleItemCount从1开始算
				break;
			case TAB2:
				lastItem2 = firstVisibleItem + visibleItemCount - 1; // 减1是因为上面加了个addFooterView，这个从0开始算，visibleItemCount从1开始算
				break;
			case TAB3:
				lastItem3 = firstVisibleItem + visibleItemCount - 1; // 减1是因为上面加了个addFooterView，这个从0开始算，visibleItemCount从1开始算
				break;
			}
		}
	}

	/**
	 * 拿到数据到外面
	 */
	private class MyHandler extends Handler {
		/**
		 * Matches the tab whose request created this handler, and picks the list, adapter and
		 * footer to update.
		 */
		private int type;

		public MyHandler(int type) {
			this.type = type;
		}

		@Override
		public void handleMessage(Message msg) {
			// Created on the main thread in the fragment's callbacks, so this runs there and may
			// touch the views directly.
			switch (type) {
			case TAB1:
				// A null result is treated as the end of the data and only switches the footer to
				// its finished state.
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<WorkerModel> list = (List<WorkerModel>) msg.obj;
					data1.addAll(list);
					adapter1.notifyDataSetChanged();
					count1 = data1.size();
					// A page shorter than the pageSize sent by getData means the server has no more
					// rows, so the footer is switched to its finished state. count1 is updated only
					// here, so a null result leaves it unchanged.
					if (list.size() < Constant.PAGESIZE) {
						completeFooter();
					}
				} else {
					completeFooter();
				}
				break;
			case TAB2:
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<WorkerModel> list = (List<WorkerModel>) msg.obj;
					data2.addAll(list);
					adapter2.notifyDataSetChanged();
					count2 = data2.size();
					// Same end-of-data rule as tab 1: a short page finishes the footer, and count2
					// changes only on a non-null result.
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
					@SuppressWarnings("unchecked")
					List<WorkerModel> list = (List<WorkerModel>) msg.obj;
					data3.addAll(list);
					adapter3.notifyDataSetChanged();
					count3 = data3.size();
					// Same end-of-data rule again, for the price tab's footer.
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
	 * 获取数据
	 * 
	 * @param pageNum
	 * @param handler
	 * @param type
	 *            见变量说明
	 */
	private void getData(int pageNum, Handler handler, String type) {
		// Latitude and longitude go in as strings so MessageFormat inserts them as they are; with
		// no location, both are sent as 0, and mechanicType is always empty.
		String url = MessageFormat
				.format(UrlString.DOMAIN + "mechanicForPhoneAction!queryMechanicList.action?currentPage={0}&pageSize={1}&mechanicType={2}&queryType={3}&mapLat={4}&mapLng={5}",
						pageNum,
						Constant.PAGESIZE, "",// 维修项目
						type, String.valueOf(((BaseActivity) activity).appContext.getLocData() == null ? 0 : ((BaseActivity) activity).appContext.getLocData().latitude),
						String.valueOf(((BaseActivity) activity).appContext.getLocData() == null ? 0 : ((BaseActivity) activity).appContext.getLocData().longitude));

		// Each request gets its own MyHandler, whose type (TAB1..TAB3) picks the list the results
		// land in.
		HttpUtil.post(getActivity(), url, new NearbyWorkerParser(), handler,
				null);

	}

	/**
	 * 初始化viewpager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) getView().findViewById(R.id.vPager);

		tab1 = (TextView) getView().findViewById(R.id.comprehensive_txt);
		tab2 = (TextView) getView().findViewById(R.id.volume_txt);
		tab3 = (TextView) getView().findViewById(R.id.price_txt);

		// The labels jump to fixed pages 0 to 2, which match the order of listViews and the TAB
		// constants.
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

		// The page order view1, view2, view3 is what makes the index passed to onPageChange equal
		// TAB1..TAB3.
		mPager.setAdapter(new ViewPagerAdapter(listViews, null));
		mPager.setCurrentItem(0);
		// offset, bmpW and currIndex are passed as values, so later changes to those fields do not
		// reach the listener; this fragment is passed so onPageChange receives the new index.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener(
				getActivity(), offset, bmpW, currIndex, cursor, views, this));
	}

	/**
	 * 
	 * 初始化图片
	 */
	private void InitImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: screenW 720 gives bmpW 180 and offset (240 - 180) / 2 = 30; leftMargin 720 / 24
		// is also 30, which puts the cursor in the middle of the first third.
		bmpW = screenW / 4;
		offset = (screenW / 3 - bmpW) / 2;

		cursor = new ImageView(getActivity());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bmpW,
				6);
		lp.leftMargin = screenW / 24;
		cursor.setLayoutParams(lp);
		cursor.setBackgroundColor(getResources().getColor(R.color.pink));
		cursor_Layout.addView(cursor);

	}

	/**
	 * 加载底部
	 */
	private void loadFooter() {
		// Touches only tab 1's footer; tabs 2 and 3 set theirs inline.
		listview_foot_more.setText("加载中...");// 改变文本
		listview_foot_progress.setVisibility(View.VISIBLE);// 显示加载进度
	}

	/**
	 * 没有底部显示时
	 */
	private void completeFooter() {
		// Used by tab 1's handler for both a short page and a null result.
		listview_foot_more.setText("已加载全部");
		listview_foot_progress.setVisibility(View.GONE);// 隐藏要进度
	}

	/**
	 * 处理页面跳转回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the login screen started from a row tap.
		switch (requestCode) {
		case 1:
			// 用户完成登录
			if (resultCode != Activity.RESULT_CANCELED)
				ViewUtil.switchItem(getActivity(), this, R.id.fragment_layout);
			break;
		default:
			break;

		}

	}

	@Override
	public void onPageChange(int index) {
		switch (index) {
		// Tab 1 needs nothing here because initData already requested its first page.
		case TAB1:
			break;
		case TAB2:
			if (tab2Change) {
				// 请求第二页
				listview_foot_more1.setText("加载中...");// 改变文本
				listview_foot_progress1.setVisibility(View.VISIBLE);// 显示加载进度
				tab2Change = false;
				// currentPage2 is still 1 on the first visit, so this fetches the first popularity
				// page; tab2Change stops a second visit from fetching it again.
				getData(currentPage2, new MyHandler(TAB2), "SENTIMENT");
			}
			break;
		case TAB3:
			if (tab3Change) {
				listview_foot_more2.setText("加载中...");// 改变文本
				listview_foot_progress2.setVisibility(View.VISIBLE);// 显示加载进度
				// 请求第三页
				getData(currentPage3, new MyHandler(TAB3), "PRICE");
				tab3Change = false;
			}
			break;
		}
	}
}
