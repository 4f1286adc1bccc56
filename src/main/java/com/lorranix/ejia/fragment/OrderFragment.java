/*
 * Shows the member's orders in three swipeable tabs (all, waiting for payment, waiting for
 * comment), each a ListView with its own footer, adapter, backing list, page counter and loaded
 * count. Pages are fetched through getData, which posts a URL to HttpUtil with an OrderInfoParser
 * and a MyHandler tagged with the tab. That handler appends the parsed rows, and switches the
 * footer to its finished state when a short or empty page arrives. switchPage clears one tab and
 * reloads it from page 1; it runs on onResume and on each page change. OnMyScrollListener asks for
 * the next page once the footer row is visible and scrolling has stopped.
 */
package com.lorranix.ejia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranix.ejia.BaseActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.adapter.OrderInfoAdapter;
import com.lorranix.ejia.adapter.ViewPagerAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.listener.MyOnClickListener;
import com.lorranix.ejia.listener.MyOnPageChangeListener;
import com.lorranix.ejia.listener.OnViewPageChangeListener;
import com.lorranix.ejia.parser.OrderInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class OrderFragment extends BaseFragment implements
        OnViewPageChangeListener {
    private ViewPager mPager;// 页卡内容
    private List<View> listViews; // Tab页面列表
    private TextView tab1, tab2, tab3;// 页卡头标

    private ListView listView1, listView2, listView3;// 需要滑动的页卡
    private View view1, view2, view3;// 各个页卡

    private ImageView cursor;// 动画图片
    private RelativeLayout cursor_Layout;// 动画图片容器
    /**
     * Computed by InitImageView before InitViewPager hands it to the page-change listener; an int
     * is passed by value, so it must be set first.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Never changed in this class; it is only passed to MyOnPageChangeListener as the starting
     * page.
     */
    private int currIndex = 0;// 当前页卡编号
    private int bmpW; // 动画图片宽度

    private OrderInfoAdapter adapter1, adapter2,adapter3;// adapter
    private ProgressBar listview_foot_progress;
    private TextView listview_foot_more;
    private ProgressBar listview_foot_progress1;
    private TextView listview_foot_more1;
    private ProgressBar listview_foot_progress2;
    private TextView listview_foot_more2;

    /**
     * Page numbers start at 1. switchPage resets a tab to 1, and each scroll-triggered load
     * increments the number before requesting.
     */
    private int currentPage1 = 1;// 当前是第几页
    private int currentPage2 = 1;// 当前是第几页
    private int currentPage3 = 1;// 当前是第几页
    /**
     * Each count mirrors the size of its data list after every load or cancel. The footer sits
     * right after the last data row, so the count is also the footer's row index.
     */
    private int count1;// 已加载条数
    private int count2;// 已加载条数
    private int count3;// 已加载条数
    private View footer,footer1,footer2;

    /**
     * Index of the last visible row in each list, recorded by onScroll and compared with the
     * matching count to detect that the footer is on screen.
     */
    private int lastItem1;
    private int lastItem2;
    private int lastItem3;
    /**
     * Tab that onResume and getData() reload; it is updated only in onPageChange, after that tab
     * has been reloaded.
     */
    private int lastTab = 0;

    private List<OrderInfoModel> data1, data2,data3;
    /**
     * Used both as pager positions and as the switch keys for Cancle, MyHandler and
     * OnMyScrollListener.
     */
    private final static int TAB1 = 0;
    private final static int TAB2 = 1;
    private final static int TAB3 = 2;

    /**
     * Sent as queryType: the first tab uses ALL, the second WAIT_FOR_PAY, the third
     * WAIT_FOR_COMMENT.
     */
    private final static String TYPE_ALL = "ALL";
    private final static String TYPE_WAIT_FOR_PAY = "WAIT_FOR_PAY";
    private final static String TYPE_WAIT_FOR_COMMENT = "WAIT_FOR_COMMENT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. initView creates the tab pages and cursor_Layout that InitImageView and
        // InitViewPager use, and InitImageView must set bmpW, offset and cursor before
        // InitViewPager passes them on. initData only builds adapters; the first request comes
        // from onResume.
        initView();
        InitImageView();
        InitViewPager();
        initData();
    }

    private void initView() {
        LayoutInflater lf = LayoutInflater.from(getActivity());
        // Tab pages are inflated without a parent; the ViewPager adapter attaches them later.
        view1 = lf.inflate(R.layout.view_order_tab1, null);
        view2 = lf.inflate(R.layout.view_order_tab2, null);
        view3 = lf.inflate(R.layout.view_order_tab3, null);

        cursor_Layout = (RelativeLayout) getView().findViewById(
                R.id.cursor_Layout);

        // Every page layout reuses R.id.listView, so each lookup goes through its own page view
        // rather than getView().
        listView1 = (ListView) view1.findViewById(R.id.listView);
        listView2 = (ListView) view2.findViewById(R.id.listView);
        listView3 = (ListView) view3.findViewById(R.id.listView);

        // Inflated against the list with attachToRoot false, so list layout params are generated
        // without adding the view; addFooterView does the adding.
        footer = getActivity().getLayoutInflater()
                .inflate(R.layout.footer_activity_main, listView1, false);
        footer1 = getActivity().getLayoutInflater()
                .inflate(R.layout.footer_activity_main, listView2, false);
        footer2 = getActivity().getLayoutInflater()
                .inflate(R.layout.footer_activity_main, listView3, false);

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

        // Footers are added before initData calls setAdapter, which older platform versions
        // require for addFooterView.
        listView1.addFooterView(footer);
        listView2.addFooterView(footer1);
        listView3.addFooterView(footer2);
        listView1.setOnScrollListener(new OnMyScrollListener(TAB1));
        listView2.setOnScrollListener(new OnMyScrollListener(TAB2));
        listView3.setOnScrollListener(new OnMyScrollListener(TAB3));
    }

    private void initData() {
        data1 = new ArrayList<OrderInfoModel>();
        data2 = new ArrayList<OrderInfoModel>();
        data3 = new ArrayList<OrderInfoModel>();

        // Each adapter wraps the same list object that MyHandler, Cancle and switchPage mutate, so
        // every change is followed by notifyDataSetChanged.
        adapter1 = new OrderInfoAdapter(getActivity(), data1);
        adapter2 = new OrderInfoAdapter(getActivity(), data2);
        adapter3 = new OrderInfoAdapter(getActivity(), data3);

        // Cancel callbacks are wired for the first two tabs; Cancle returns without doing anything
        // for any other tab value.
        adapter1.setListener(new Cancle(TAB1));
        adapter2.setListener(new Cancle(TAB2));

        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
    }

    /**
     * Removes a cancelled order from its tab's list by position and resyncs the count, so the
     * footer-index comparison still matches after the row is gone.
     */
    private class Cancle implements OrderInfoAdapter.OnCancleListener {
        private int type;

        public Cancle(int type) {
            this.type = type;
        }

        @Override
        public void cancle(int position) {
            switch (type) {
                case TAB1:
                    // With 10 rows loaded and position 3 removed, the footer moves from index 10
                    // to 9, and count1 becomes 9.
                    data1.remove(position);
                    adapter1.notifyDataSetChanged();
                    count1 = data1.size();
                    break;
                case TAB2:
                    data2.remove(position);
                    adapter2.notifyDataSetChanged();
                    count2 = data2.size();
                    break;
                default:
                    return;
            }
        }

    }


    /**
     * @param index
     *            第n页数据
     * @param handler
     *            handler
     * @param type
     *            查询类型:ALL / WAIT_FOR_PAY / WAIT_FOR_COMMENT
     */
    private void getData(int index, Handler handler, String type) {

        // Fills in the member id from the hosting BaseActivity's appContext, the query type, the
        // page number and Constant.PAGESIZE, so the host must be a BaseActivity.
        String url = MessageFormat
                .format(UrlString.DOMAIN + "maintenanceOrderForPhoneAction!showMaintenanceOrderList.action?memberId={0}&queryType={1}&currentPage={2}&pageSize={3}", ((BaseActivity)activity).appContext.userInfo().getId(), type , index, Constant.PAGESIZE);

        // Posted with an OrderInfoParser and the given handler and no dialog; callers pass a fresh
        // MyHandler for each request.
        HttpUtil.post(getActivity(), url, new OrderInfoParser(), handler, null);
    }

    /**
     * Applies one page of results to the tab it was created for; msg.obj is read as a
     * List<OrderInfoModel> or null.
     */
    private class MyHandler extends Handler {
        private int type;

        public MyHandler(int type) {
            this.type = type;
        }

        public void handleMessage(Message msg) {
            switch (type) {
                case TAB1:
                    if (msg.obj != null) {
                        List<OrderInfoModel> list = (List<OrderInfoModel>) msg.obj;
                        // Rows are appended, so earlier pages stay; switchPage clears the list
                        // before a fresh load.
                        data1.addAll(list);
                        adapter1.notifyDataSetChanged();
                        count1 = data1.size();

                        Log.e("---------------------", "data1 = " + data1.size()
                                + "  count1 = " + count1);
                        // A page shorter than Constant.PAGESIZE means nothing is left, so the
                        // footer shows its finished state. A full page keeps the loading text
                        // until the next scroll load.
                        if (list.size() < Constant.PAGESIZE) {
                            completeFooter();
                        }
                    } else {
                        // A null result is handled the same as reaching the end of the list.
                        completeFooter();
                    }
                    break;
                case TAB2:
                    if (msg.obj != null) {
                        List<OrderInfoModel> list = (List<OrderInfoModel>) msg.obj;
                        data2.addAll(list);
                        adapter2.notifyDataSetChanged();
                        count2 = data2.size();
                        if (list.size() < Constant.PAGESIZE) {
                            // The second and third tabs update their own footers inline, because
                            // loadFooter and completeFooter only touch the first tab's footer.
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
                        List<OrderInfoModel> list = (List<OrderInfoModel>) msg.obj;
                        data3.addAll(list);
                        adapter3.notifyDataSetChanged();
                        count3 = data3.size();
                        if (list.size() < Constant.PAGESIZE) {
                            listview_foot_more2.setText("已加载全部");
                            listview_foot_progress2.setVisibility(View.GONE);
                        }
                    } else {
                        listview_foot_more2.setText("已加载全部");
                        listview_foot_progress2.setVisibility(View.GONE);
                    }
                    break;
                default:
                    return;
            }

        }
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        mPager = (ViewPager) getView().findViewById(R.id.vPager);
        tab1 = (TextView) getView().findViewById(R.id.tab1);
        tab2 = (TextView) getView().findViewById(R.id.tab2);
        tab3 = (TextView) getView().findViewById(R.id.tab3);

        // Each tab header moves the pager to its own index when clicked.
        tab1.setOnClickListener(new MyOnClickListener(mPager, 0));
        tab2.setOnClickListener(new MyOnClickListener(mPager, 1));
        tab3.setOnClickListener(new MyOnClickListener(mPager, 2));


        listViews = new ArrayList<View>();
        listViews.add(view1);
        listViews.add(view2);
        listViews.add(view3);

        // Header order matches page order so the page-change listener can pair them.
        List<TextView> views = new ArrayList<TextView>();
        views.add(tab1);
        views.add(tab2);
        views.add(tab3);

        mPager.setAdapter(new ViewPagerAdapter(listViews, null));
        mPager.setCurrentItem(0);
        // Passing this as the OnViewPageChangeListener is what connects onPageChange to
        // switchPage; offset, bmpW and currIndex are copied as they stand at this point.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener(getActivity(),
                offset, bmpW, currIndex, cursor, views, this));
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        // The cursor is built in code as a 6-pixel-high bar added to cursor_Layout.
        cursor = new ImageView(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // On a 720 px wide screen, bmpW is 180, offset is (240 - 180) / 2 = 30, and leftMargin is
        // 720 / 24 = 30, so the bar sits centred under the first of three equal tabs.
        bmpW = screenW / 4;// 获取图片宽度
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bmpW,
                6);

        lp.leftMargin = screenW / 24;
        cursor.setLayoutParams(lp);

        cursor.setBackgroundColor(getResources().getColor(R.color.pink));
        cursor_Layout.addView(cursor);
    }

    /**
     * Touches only the first tab's footer; the other tabs set their footers directly.
     */
    private void loadFooter() {
        listview_foot_more.setText("加载中...");
        listview_foot_progress.setVisibility(View.VISIBLE);
    }

    private void completeFooter() {
        listview_foot_more.setText("已加载全部");
        listview_foot_progress.setVisibility(View.GONE);
    }

    /**
     * Tracks the last visible row per tab and starts the next page load when that row is the
     * footer and scrolling has come to rest.
     */
    private class OnMyScrollListener implements AbsListView.OnScrollListener {
        private int type;

        public OnMyScrollListener(int type) {
            this.type = type;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            switch (type) {
                case TAB1:
                    // The footer counts as a row. For example, first visible 3 with 8 visible
                    // gives 10, which equals count1 when 10 orders are loaded, meaning the footer
                    // is on screen.
                    lastItem1 = firstVisibleItem + visibleItemCount - 1;
                    break;
                case TAB2:
                    lastItem2 = firstVisibleItem + visibleItemCount - 1;
                    break;
                case TAB3:
                    lastItem3 = firstVisibleItem + visibleItemCount - 1;
                    break;
                default:
                    return;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (type) {
                case TAB1:
                    // Loads only when the footer is the last visible row and the list is idle, so
                    // each settle near the end sends one request; the page number is bumped before
                    // requesting.
                    if (lastItem1 == count1 && scrollState == SCROLL_STATE_IDLE) {
                        loadFooter();
                        currentPage1++;
                        getData(currentPage1, new MyHandler(TAB1), TYPE_ALL);
                    }
                    break;
                case TAB2:
                    if (lastItem2 == count2 && scrollState == SCROLL_STATE_IDLE) {
                        listview_foot_more1.setText("加载中...");
                        listview_foot_progress1.setVisibility(View.VISIBLE);

                        currentPage2++;
                        getData(currentPage2, new MyHandler(TAB2), TYPE_WAIT_FOR_PAY);
                    }
                    break;
                case TAB3:
                    if (lastItem3 == count3 && scrollState == SCROLL_STATE_IDLE) {
                        listview_foot_more2.setText("加载中...");
                        listview_foot_progress2.setVisibility(View.VISIBLE);

                        currentPage3++;
                        getData(currentPage3, new MyHandler(TAB3), TYPE_WAIT_FOR_COMMENT);
                    }
                    break;
                default:
                    return;
            }
        }


    }

    /**
     * Public entry point that reloads the current tab from page 1.
     */
    public void getData() {
        switchPage(lastTab);
    }

    /**
     * Resets a single tab: it clears the list, shows that tab's loading footer, resets its page to
     * 1 and requests page 1, while the other tabs keep their data.
     */
    private void switchPage(int page) {
        try {
            if (page == TAB1) {
                data1.clear();
                adapter1.notifyDataSetChanged();
                loadFooter();

                currentPage1 = 1;
                getData(currentPage1, new MyHandler(TAB1), TYPE_ALL);
            } else if (page == TAB2) {
                data2.clear();
                adapter2.notifyDataSetChanged();
                listview_foot_more1.setText("加载中...");
                listview_foot_progress1.setVisibility(View.VISIBLE);

                currentPage2 = 1;
                getData(currentPage2, new MyHandler(TAB2), TYPE_WAIT_FOR_PAY);
            } else if (page == TAB3) {
                data3.clear();
                adapter3.notifyDataSetChanged();
                listview_foot_more2.setText("加载中...");
                listview_foot_progress2.setVisibility(View.VISIBLE);

                currentPage3 = 1;
                getData(currentPage3, new MyHandler(TAB3), TYPE_WAIT_FOR_COMMENT);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which also provides the first load after onActivityCreated.
        switchPage(lastTab);
        Log.e("--------------------", "------------------------");
    }

    @Override
    public void onPageChange(int page) {
        // The new tab is reloaded before lastTab is updated to it.
        switchPage(page);
        lastTab = page;
    }

}
