/*
 * Shows a mechanic's works in three ViewPager tabs, each paged from the server with its own
 * sortCondition: COMPOSITE, SENTIMENT and PRICE_ASC. Every tab owns a data list, adapter, page
 * counter, scroll view and load-more footer, and the inner handler and scroll listener pick these
 * by a tab index of 0 to 2. The first tab loads in onCreate, the other two load their first page
 * the first time they are shown, and reaching the bottom of a scroll view fetches the next page.
 * Tapping a work requires login, then opens its detail.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lorranix.ejia.view.ContentGridView;
import com.lorranix.ejia.view.ContentScrollView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有作品界面
 * 
 */
public class AllWorkActivity extends BaseActivity implements OnViewPageChangeListener {

    /**
     * Item lists per tab; each is shared with its adapter and is only ever appended to.
     */
    private List<DailyFragmentModel> data1;
    private List<DailyFragmentModel> data2;
    private List<DailyFragmentModel> data3;

    private DailyFragmentAdapter adapter1;
    private DailyFragmentAdapter adapter2;
    private DailyFragmentAdapter adapter3;

    // 更多
    private TextView listview_foot_more;
    private TextView listview_foot_more1;
    private TextView listview_foot_more2;
    // 更多页的滚动条
    private ProgressBar listview_foot_progress;
    private ProgressBar listview_foot_progress1;
    private ProgressBar listview_foot_progress2;

    private ContentScrollView scrollView1;
    private ContentScrollView scrollView2;
    private ContentScrollView scrollView3;

    // ViewPager
    private ViewPager mPager;
    // Tab页面列表
    private List<View> listViews;
    private View view1;
    private View view2;
    private View view3;
    // 依次列表
    private TextView tab1, tab2, tab3;
    // 游标
    private ImageView cursor;
    // 游标宽度
    private int bmpW;
    // 游标layout
    private RelativeLayout cursor_Layout;
    // 游标layout里的横坐标
    private int offset = 0;
    // 现在的页码
    private int currIndex = 0;

    private static final int TAB1 = 0;
    private static final int TAB2 = 1;
    private static final int TAB3 = 2;

    private GridView comprehensiveGV;
    private GridView volumeGV;
    private GridView priceGV;
    
    /**
     * Next page to request for each tab, starting at 1; it is incremented before each load-more
     * request.
     */
    private int currentPage1 = 1;
    private int currentPage2 = 1;
    private int currentPage3 = 1;
    
    /**
     * True until the tab's first page has been requested, so switching to the tab again does not
     * fetch page 1 twice.
     */
    private boolean tab2Change = true;
    private boolean tab3Change = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_all_work);
        changeTitle(getResources().getString(R.string.all_work), true, null);
        // Order matters: initView finds cursor_Layout, which InitImageView needs, and
        // InitImageView computes offset, bmpW and cursor, which InitViewPager passes to the page
        // listener.
        initView();
        InitImageView();
        InitViewPager();
        initData();
    }

    private void initView() {
        LayoutInflater lf = LayoutInflater.from(this);
        // The three tab pages are inflated without a parent; InitViewPager later hands them to the
        // pager adapter.
        view1 = lf.inflate(R.layout.view_daily_comprehensive, null);
        view2 = lf.inflate(R.layout.view_daily_volume, null);
        view3 = lf.inflate(R.layout.view_daily_price, null);

        // Each page layout uses the same ids, so each tab's footer and scroll view are looked up
        // inside its own inflated view.
        listview_foot_more = (TextView) view1.findViewById(R.id.listview_foot_more);
        listview_foot_more1 = (TextView) view2.findViewById(R.id.listview_foot_more);
        listview_foot_more2 = (TextView) view3.findViewById(R.id.listview_foot_more);
        listview_foot_progress = (ProgressBar) view1.findViewById(R.id.listview_foot_progress);
        listview_foot_progress1 = (ProgressBar) view2.findViewById(R.id.listview_foot_progress);
        listview_foot_progress2 = (ProgressBar) view3.findViewById(R.id.listview_foot_progress);

        scrollView1 = (ContentScrollView) view1.findViewById(R.id.scrollView);
        scrollView2 = (ContentScrollView) view2.findViewById(R.id.scrollView);
        scrollView3 = (ContentScrollView) view3.findViewById(R.id.scrollView);

        cursor_Layout = (RelativeLayout) findViewById(R.id.cursor_Layout);

        comprehensiveGV = (ContentGridView) view1.findViewById(R.id.comprehensive_grv);
        volumeGV = (ContentGridView) view2.findViewById(R.id.volume_grv);
        priceGV = (ContentGridView) view3.findViewById(R.id.price_grv);

        // Each listener carries its tab index, so the end-of-scroll code knows which page counter
        // and sort condition to use.
        scrollView1.setOnEndScrollListener(new OnEndScrollListener(TAB1));
        scrollView2.setOnEndScrollListener(new OnEndScrollListener(TAB2));
        scrollView3.setOnEndScrollListener(new OnEndScrollListener(TAB3));
    }

    private void initData() {
        data1 = new ArrayList<DailyFragmentModel>();
        data2 = new ArrayList<DailyFragmentModel>();
        data3 = new ArrayList<DailyFragmentModel>();

        adapter1 = new DailyFragmentAdapter(this, data1);
        adapter2 = new DailyFragmentAdapter(this, data2);
        adapter3 = new DailyFragmentAdapter(this, data3);

        comprehensiveGV.setAdapter(adapter1);
        volumeGV.setAdapter(adapter2);
        priceGV.setAdapter(adapter3);

        comprehensiveGV.setOnItemClickListener(new OnMyItemClickListener(TAB1));
        volumeGV.setOnItemClickListener(new OnMyItemClickListener(TAB2));
        priceGV.setOnItemClickListener(new OnMyItemClickListener(TAB3));

        // Only the first tab is fetched now; the others wait for onPageChange.
        getData(this.currentPage1, new MyHandler(TAB1), "COMPOSITE");
    }

    /**
     * Fills the list URL with the page, Constant.PAGESIZE, the mechanic id from the intent's "id"
     * extra and the sort condition. No progress dialog is passed, because the footer shows loading
     * instead.
     */
    private void getData(int currentPage, Handler handler, String type) {
        String url = MessageFormat.format(UrlString.DOMAIN + "maintenanceOrderForPhoneAction!showMaintenanceList.action?currentPage={0}&pageSize={1}&mechanicId={2}&sortCondition={3}",
                currentPage, Constant.PAGESIZE, getIntent().getStringExtra("id"), type);

        HttpUtil.post(this, url, new DailyFragmentParser(), handler, null);
    }

    /**
     * A new instance is created for each request, carrying the tab index whose list, adapter and
     * footer the reply updates.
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
                        @SuppressWarnings("unchecked")
                        List<DailyFragmentModel> list = (List<DailyFragmentModel>) msg.obj;
                        data1.addAll(list);
                        adapter1.notifyDataSetChanged();
                        // A page shorter than PAGESIZE marks the end: if PAGESIZE were 10 and 7
                        // items came back, the items are added and the footer switches to the
                        // all-loaded text with the spinner hidden.
                        if (list.size() < Constant.PAGESIZE) {
                            completeFooter(listview_foot_more, listview_foot_progress);
                        }
                    } else {
                        // A null result also ends the footer, without adding items.
                        completeFooter(listview_foot_more, listview_foot_progress);
                    }
                    break;
                case TAB2:
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<DailyFragmentModel> list = (List<DailyFragmentModel>) msg.obj;
                        data2.addAll(list);
                        adapter2.notifyDataSetChanged();
                        if (list.size() < Constant.PAGESIZE) {
                            completeFooter(listview_foot_more1, listview_foot_progress1);
                        }
                    } else {
                        completeFooter(listview_foot_more1, listview_foot_progress1);
                    }
                    break;
                case TAB3:
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<DailyFragmentModel> list = (List<DailyFragmentModel>) msg.obj;
                        data3.addAll(list);
                        adapter3.notifyDataSetChanged();
                        if (list.size() < Constant.PAGESIZE) {
                            completeFooter(listview_foot_more2, listview_foot_progress2);
                        }
                    } else {
                        completeFooter(listview_foot_more2, listview_foot_progress2);
                    }
                    break;
            }
        }

    }

    private class OnEndScrollListener implements ContentScrollView.OnEndScrollListener {

        private int type;

        public OnEndScrollListener(int type) {
            this.type = type;
        }

        /**
         * Called when a tab's scroll view reaches its end. It shows the loading footer, advances
         * that tab's page and requests it with the tab's sort condition.
         */
        @Override
        public void OnEndScroll() {
            switch (type) {
                case TAB1:
                    loadFooter(listview_foot_more, listview_foot_progress);
                    // The counter is advanced before the request, so the first scroll to the end
                    // fetches page 2.
                    currentPage1++;
                    getData(currentPage1, new MyHandler(TAB1), "COMPOSITE");
                    break;
                case TAB2:
                    loadFooter(listview_foot_more1, listview_foot_progress1);
                    currentPage2++;
                    getData(currentPage2, new MyHandler(TAB2), "SENTIMENT");
                    break;
                case TAB3:
                    loadFooter(listview_foot_more2, listview_foot_progress2);
                    currentPage3++;
                    getData(currentPage3, new MyHandler(TAB3), "PRICE_ASC");
                    break;
            }
        }

    }

    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager);

        tab1 = (TextView) findViewById(R.id.comprehensive_txt);
        tab2 = (TextView) findViewById(R.id.volume_txt);
        tab3 = (TextView) findViewById(R.id.price_txt);

        // 给三个按钮加上监听器
        tab1.setOnClickListener(new MyOnClickListener(mPager, 0));
        tab2.setOnClickListener(new MyOnClickListener(mPager, 1));
        tab3.setOnClickListener(new MyOnClickListener(mPager, 2));

        listViews = new ArrayList<View>();
        listViews.add(view1);
        listViews.add(view2);
        listViews.add(view3);

        // The tab labels go to the page listener in the same order as the pages.
        List<TextView> views = new ArrayList<TextView>();
        views.add(tab1);
        views.add(tab2);
        views.add(tab3);

        mPager.setAdapter(new ViewPagerAdapter(listViews, null));
        mPager.setCurrentItem(0);
        // offset, bmpW and currIndex are ints passed by value at this point, so the listener gets
        // the values InitImageView just computed. This activity is passed twice; it implements
        // OnViewPageChangeListener, whose onPageChange below loads tabs on first view.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener(this, offset, bmpW, currIndex, cursor, views, this));
    }

    /**
     * Sizes the cursor bar under the tabs from the screen width: the bar is a quarter of the
     * screen wide and 6 px tall. On a 1080 px wide screen, bmpW is 270, offset is (360 - 270) / 2
     * = 45 and the left margin is 1080 / 24 = 45, so the bar starts centred under the first third.
     */
    private void InitImageView() {

        DisplayMetrics dm = new DisplayMetrics();
        // 获取分辨率宽度
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int screenW = dm.widthPixels;
        bmpW = screenW / 4;
        offset = (screenW / 3 - bmpW) / 2;
        cursor = new ImageView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bmpW, 6);
        lp.leftMargin = screenW / 24;

        cursor.setLayoutParams(lp);
        cursor.setBackgroundColor(getResources().getColor(R.color.pink));
        // The cursor is added in code rather than from XML, so it exists only after this call.
        cursor_Layout.addView(cursor);
    }

    /**
     * The footer shows the loading text and spinner while a request is outstanding.
     */
    private void loadFooter(TextView txt, ProgressBar progress) {
        txt.setText("加载中...");
        progress.setVisibility(View.VISIBLE);
    }

    private void completeFooter(TextView txt, ProgressBar progress) {
        txt.setText("已加载全部");
        progress.setVisibility(View.GONE);
    }

    /**
     * Loads a tab's first page the first time it is shown, and clears the flag so later visits
     * just show the existing list. Tab 1 needs nothing here, since initData already requested it.
     */
    @Override
    public void onPageChange(int page) {
        if (page == TAB1) {
        } else if (page == TAB2 && tab2Change) {
            loadFooter(listview_foot_more1, listview_foot_progress1);
            tab2Change = false;
            getData(currentPage2, new MyHandler(TAB2), "SENTIMENT");
        } else if (page == TAB3 && tab3Change) {
            loadFooter(listview_foot_more2, listview_foot_progress2);
            getData(currentPage3, new MyHandler(TAB3), "PRICE_ASC");
            tab3Change = false;
        }
    }
    
    private class OnMyItemClickListener implements AdapterView.OnItemClickListener {
    	
    	private int type;
    	
    	public OnMyItemClickListener(int type){
    		this.type = type;
    	}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try{
				// Users who are not logged in are sent to the login screen instead of the detail
				// screen.
				if(!appContext.getLogin()){
					startActivity(new Intent(AllWorkActivity.this, UserLoginActivity.class));
				}else{
					Intent intent = new Intent(AllWorkActivity.this, ServiceInfoActivity.class);
					if(type == TAB1){
						// The tab index picks which list the position refers to; that model goes
						// as the "worker" extra, along with needMechanic set to 1.
						intent.putExtra("worker", data1.get(position));
					}else if(type == TAB2){
						intent.putExtra("worker", data2.get(position));
					}else{
						intent.putExtra("worker", data3.get(position));
					}
					intent.putExtra("needMechanic", 1);
					startActivity(intent);
				}
			}catch(Exception e){
				
			}
		}
    	
    }

}
