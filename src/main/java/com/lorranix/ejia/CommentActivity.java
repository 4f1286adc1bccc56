/*
 * Shows a mechanic's customer comments in four swipeable tabs, one for all comments and three
 * filtered by the commentTypeNum sent with each request. Every tab owns a parallel set of fields
 * (list view, footer, adapter, data list, page counter, last visible row, row count), and switch
 * statements on the TAB constants pick between them. onCreate must run initView, InitViewPager and
 * initData in that order: the pager needs the inflated pages and workerInfo, and the first request
 * needs the adapters. Tab 0 loads at startup and the other tabs load on first selection. Any tab
 * loads its next page when it is scrolled to the footer and left idle.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorranix.ejia.adapter.CommentAdapter;
import com.lorranix.ejia.adapter.ViewPagerAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.CommentListModel;
import com.lorranix.ejia.bean.CommentModel;
import com.lorranix.ejia.bean.WorkerInfoModel;
import com.lorranix.ejia.parser.CommentParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.PagerSlidingTabStrip;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Tab indexes; they match the ViewPager page positions and the order of listViews and
	 * titleViews.
	 */
	private static final int	TAB			= 0;
	private static final int	TAB1		= 1;
	private static final int	TAB2		= 2;
	private static final int	TAB3		= 3;

	/**
	 * Each value is sent as commentTypeNum for the tab with the same suffix.
	 */
	private static final String	TYPE		= "";
	private static final String	TYPE1		= "3";
	private static final String	TYPE2		= "2";
	private static final String	TYPE3		= "1";

	private int					currentPage	= 1;
	private int					currentPage1	= 1;
	private int					currentPage2	= 1;
	private int					currentPage3	= 1;

	/**
	 * Stays true until the matching tab's first page has been requested from onPageSelected; tab 0
	 * needs no flag because initData loads it.
	 */
	private boolean				tab1Change	= true;
	private boolean				tab2Change	= true;
	private boolean				tab3Change	= true;

	private ListView			listView;
	private ListView			listView1;
	private ListView			listView2;
	private ListView			listView3;

	private View				footer;
	private View				footer1;
	private View				footer2;
	private View				footer3;

	/**
	 * Index of the last visible row for each tab, set in onScroll.
	 */
	private int					lastItem;
	private int					lastItem1;
	private int					lastItem2;
	private int					lastItem3;

	/**
	 * Number of comments held for each tab, copied from the data list in result; the footer row
	 * sits at this index, so lastItem equal to count means the footer is on screen.
	 */
	private int					count;
	private int					count1;
	private int					count2;
	private int					count3;

	private List<View>			listViews;
	private View				view;
	private View				view1;
	private View				view2;
	private View				view3;
	private List<String>		titleViews;

	private CommentAdapter		adapter;
	private CommentAdapter		adapter1;
	private CommentAdapter		adapter2;
	private CommentAdapter		adapter3;

	private ViewPager			mPager;
	private PagerSlidingTabStrip	tab;

	private List<CommentModel>	data;
	private List<CommentModel>	data1;
	private List<CommentModel>	data2;
	private List<CommentModel>	data3;
	private WorkerInfoModel		workerInfo;

	private TextView			more;
	private TextView			more1;
	private TextView			more2;
	private TextView			more3;

	private ProgressBar			progress;
	private ProgressBar			progress1;
	private ProgressBar			progress2;
	private ProgressBar			progress3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_comment);
		changeTitle("顾客评价", true, null);

		initView();
		InitViewPager();
		initData();
	}

	private void initView() {

		// workerInfo must be in the starting intent: every request uses its id and the tab titles
		// use its comment totals.
		workerInfo = (WorkerInfoModel) getIntent().getSerializableExtra("object");

		LayoutInflater lf = LayoutInflater.from(this);
		view = lf.inflate(R.layout.view_com_list, null);
		view1 = lf.inflate(R.layout.view_com_list, null);
		view2 = lf.inflate(R.layout.view_com_list, null);
		view3 = lf.inflate(R.layout.view_com_list, null);

		listView = (ListView) view.findViewById(R.id.listView);

		listView1 = (ListView) view1.findViewById(R.id.listView);
		listView2 = (ListView) view2.findViewById(R.id.listView);
		listView3 = (ListView) view3.findViewById(R.id.listView);

		footer = lf.inflate(R.layout.footer_activity_main, listView, false);
		footer1 = lf.inflate(R.layout.footer_activity_main, listView1, false);
		footer2 = lf.inflate(R.layout.footer_activity_main, listView2, false);
		footer3 = lf.inflate(R.layout.footer_activity_main, listView3, false);

		more = (TextView) footer.findViewById(R.id.listview_foot_more);
		progress = (ProgressBar) footer.findViewById(R.id.listview_foot_progress);
		more1 = (TextView) footer1.findViewById(R.id.listview_foot_more);
		progress1 = (ProgressBar) footer1.findViewById(R.id.listview_foot_progress);
		more2 = (TextView) footer2.findViewById(R.id.listview_foot_more);
		progress2 = (ProgressBar) footer2.findViewById(R.id.listview_foot_progress);
		more3 = (TextView) footer3.findViewById(R.id.listview_foot_more);
		progress3 = (ProgressBar) footer3.findViewById(R.id.listview_foot_progress);

		// Footers are added here, before initData sets the adapters, which is the order older
		// ListView versions require.
		listView.addFooterView(footer);
		listView1.addFooterView(footer1);
		listView2.addFooterView(footer2);
		listView3.addFooterView(footer3);

		listView.setOnScrollListener(new OnMyScrollListener(TAB));
		listView1.setOnScrollListener(new OnMyScrollListener(TAB1));
		listView2.setOnScrollListener(new OnMyScrollListener(TAB2));
		listView3.setOnScrollListener(new OnMyScrollListener(TAB3));
	}

	private void initData() {
		data = new ArrayList<CommentModel>();
		data1 = new ArrayList<CommentModel>();
		data2 = new ArrayList<CommentModel>();
		data3 = new ArrayList<CommentModel>();

		adapter = new CommentAdapter(this, data);
		adapter1 = new CommentAdapter(this, data1);
		adapter2 = new CommentAdapter(this, data2);
		adapter3 = new CommentAdapter(this, data3);

		listView.setAdapter(adapter);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);

		// Only tab 0 is requested here; tabs 1 to 3 wait for onPageSelected.
		getData(currentPage, new MyHandler(TAB), TYPE);

	}

	/**
	 * One listener per list view; type selects which tab's fields it reads and writes.
	 */
	private class OnMyScrollListener implements AbsListView.OnScrollListener {

		private int	type;

		public OnMyScrollListener(int type) {
			this.type = type;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			switch (type) {
			case TAB:
				// Loads the next page once scrolling stops with the footer visible. Example: 10
				// comments are held, so count is 10 and the footer is row 10; with
				// firstVisibleItem 5 and 6 rows visible, lastItem is 10 and page 2 is requested.
				if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					loadFooter(more, progress);
					currentPage += 1;
					getData(currentPage, new MyHandler(TAB), TYPE);
				}
				break;
			case TAB1:
				if (lastItem1 == count1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					loadFooter(more1, progress1);
					currentPage1 += 1;
					getData(currentPage1, new MyHandler(TAB1), TYPE1);
				}
				break;
			case TAB2:
				if (lastItem2 == count2 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					loadFooter(more2, progress2);
					currentPage2 += 1;
					getData(currentPage2, new MyHandler(TAB2), TYPE2);
				}
				break;
			case TAB3:
				if (lastItem3 == count3 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					loadFooter(more3, progress3);
					currentPage3 += 1;
					getData(currentPage3, new MyHandler(TAB3), TYPE3);
				}
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			switch (type) {
			case TAB:
				lastItem = firstVisibleItem + visibleItemCount - 1;
				break;
			case TAB1:
				lastItem1 = firstVisibleItem + visibleItemCount - 1;
				break;
			case TAB2:
				lastItem2 = firstVisibleItem + visibleItemCount - 1;
				break;
			case TAB3:
				lastItem3 = firstVisibleItem + visibleItemCount - 1;
				break;
			}
		}
	}

	/**
	 * The page argument shadows the field currentPage, and each caller passes its own tab's
	 * counter. The parsed CommentListModel reaches the given handler, and that handler's tab type
	 * routes it to the right list.
	 */
	private void getData(int currentPage, Handler handler, String type) {
		String url = MessageFormat.format(
				UrlString.DOMAIN + "mechanicCommentForPhoneAction!showMechanicCommentList.action?commentTypeNum={0}&mechanicId={1}&currentPage={2}&pageSize={3}",
				type, workerInfo.getId(), currentPage, Constant.PAGESIZE);

		HttpUtil.post(this, url, new CommentParser(), handler, null);
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		tab = (PagerSlidingTabStrip) findViewById(R.id.tab);

		listViews = new ArrayList<View>();
		listViews.add(view);
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);

		titleViews = new ArrayList<String>();
		// Each title pairs a label with the count from workerInfo, in the same order as listViews.
		titleViews.add("全部 " + workerInfo.getMechaniccomment_all());
		titleViews.add("好评 " + workerInfo.getMechaniccomment_good());
		titleViews.add("中评 " + workerInfo.getMechaniccomment_centre());
		titleViews.add("差评 " + workerInfo.getMechaniccomment_bad());

		mPager.setAdapter(new ViewPagerAdapter(listViews, titleViews));

		mPager.setCurrentItem(0);

		tab.setViewPager(mPager);
		// Page changes reach onPageSelected through the tab strip, which is bound to the pager
		// just above.
		tab.setOnPageChangeListener(this);

	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int page) {
		// Tab 0 does nothing here because initData already loaded it. Tabs 1 to 3 fetch their
		// first page once, after which their flag stays false and further paging is left to the
		// scroll listener.
		switch (page) {
		case TAB:

			break;
		case TAB1:
			if (tab1Change) {
				loadFooter(more1, progress1);
				getData(currentPage1, new MyHandler(TAB1), TYPE1);
				tab1Change = false;
			}
			break;
		case TAB2:
			if (tab2Change) {
				loadFooter(more2, progress2);
				getData(currentPage2, new MyHandler(TAB2), TYPE2);
				tab2Change = false;
			}
			break;
		case TAB3:
			if (tab3Change) {
				loadFooter(more3, progress3);
				getData(currentPage3, new MyHandler(TAB3), TYPE3);
				tab3Change = false;
			}
			break;
		}
	}

	/**
	 * Each request gets its own handler carrying the tab it was issued for, so a reply lands in
	 * that tab's data, adapter and footer even if the user has switched tabs in the meantime.
	 */
	private class MyHandler extends Handler {

		private int	type;

		public MyHandler(int type) {
			this.type = type;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (type) {
			case TAB:
				result(msg.obj, data, adapter, TAB, more, progress);
				break;
			case TAB1:
				result(msg.obj, data1, adapter1, TAB1, more1, progress1);
				break;
			case TAB2:
				result(msg.obj, data2, adapter2, TAB2, more2, progress2);
				break;
			case TAB3:
				result(msg.obj, data3, adapter3, TAB3, more3, progress3);
				break;
			}
		}
	}

	/**
	 * Puts the footer in its loading state, with loading text and a visible spinner;
	 * completeFooter below switches it to the all-loaded text and hides the spinner.
	 */
	private void loadFooter(TextView txt, ProgressBar progress) {
		txt.setText("加载中...");
		progress.setVisibility(View.VISIBLE);
	}

	private void completeFooter(TextView txt, ProgressBar progress) {
		txt.setText("已加载全部");
		progress.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	private void result(Object obj, List<CommentModel> data, CommentAdapter adapter, int type, TextView txt, ProgressBar progress) {
		// A null result is treated like the last page: the footer switches to the all-loaded text.
		if (obj != null) {

			CommentListModel list = (CommentListModel) obj;
			data.addAll(list.getList());
			adapter.notifyDataSetChanged();

			// count is refreshed from the full list, not the page size, so after every append it
			// still equals the footer's row index.
			switch (type) {
			case TAB:
				count = data.size();
				break;
			case TAB1:
				count1 = data.size();
				break;
			case TAB2:
				count2 = data.size();
				break;
			case TAB3:
				count3 = data.size();
				break;
			}

			// A page shorter than PAGESIZE marks the tab complete; a full page leaves the footer
			// in its loading state for the next scroll.
			if (list.getList().size() < Constant.PAGESIZE) {
				completeFooter(txt, progress);
			}
		} else {
			completeFooter(txt, progress);
		}
	}
}
