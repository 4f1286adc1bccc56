/*
 * Lists the logged-in member's friends page by page and opens MyFriendInfoActivity for a tapped
 * friend, passing the record as the "object" extra. onCreate builds the list and footer, then
 * initData requests page 1. When scrolling stops with the footer last in view, the next page is
 * requested. MyHandler appends a successful page and sets count to list.size(), or to -1 when the
 * page is short, which stops further loads. There is no separate end flag; count alone gates
 * requests.
 */
package com.lorranix.ejia.myfriend;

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
import android.widget.Toast;

import com.lorranix.ejia.BaseActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.adapter.MyFriendAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.MyFriendChildModel;
import com.lorranix.ejia.bean.MyFriendModel;
import com.lorranix.ejia.parser.MyFriendParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的小伙伴列表
 *
 */
public class MyFriendListActivity extends BaseActivity implements
        AbsListView.OnScrollListener {

    private ListView listView;
    private int currentPage = 1, lastItem, count;
    private List<MyFriendChildModel> list;
    private MyFriendAdapter adapter;
    private View footer;
    private TextView listview_foot_more;
    private ProgressBar listview_foot_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_friend_list);
        changeTitle(getResources().getString(R.string.my_friend), true, null);
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        footer = getLayoutInflater().inflate(R.layout.footer_activity_main,
                listView, false);
        listview_foot_more = (TextView) footer
                .findViewById(R.id.listview_foot_more);
        listview_foot_progress = (ProgressBar) footer
                .findViewById(R.id.listview_foot_progress);
        listView.addFooterView(footer);
        listView.setOnScrollListener(this);
        // Item clicks go to onItemClick below, which also receives taps on the footer row.
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        list = new ArrayList<MyFriendChildModel>();
        adapter = new MyFriendAdapter(this, list);
        listView.setAdapter(adapter);
        getData(currentPage);
    }

    private void getData(int currentPage) {
        // Fetches friends of the member taken from appContext for the given page, PAGESIZE at a
        // time.
        String url = MessageFormat
                .format(UrlString.DOMAIN + "memberForPhoneAction!showMyLittleBuddy.action?memberIdNum={0}&currentPage={1}&pageSize={2}",
                        appContext.userInfo().getMember_id_num(), currentPage,
                        Constant.PAGESIZE);
        HttpUtil.post(this, url, new MyFriendParser(),
                new MyHandler(), null);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击底部加载栏时不跳转
        if (position >= list.size()) {
            return;
        }
        Intent intent = new Intent(MyFriendListActivity.this,
                MyFriendInfoActivity.class);
        // Sent under "object", the key MyFriendInfoActivity reads back with getSerializableExtra.
        intent.putExtra("object", list.get(position));
        MyFriendListActivity.this.startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 friends loaded, count is 20 and the footer sits at position 20; when scrolling
        // stops with it as the last visible row, lastItem is 20 and the next page loads.
        if (lastItem == count
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            count = -1; // no second request until this page arrives, none after the last
            loadFooter();
            currentPage++;
            getData(currentPage);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The footer counts as a row, so lastItem can reach list.size().
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A null model means the request gave nothing, and the footer shows all loaded. A
            // false status shows the server's msg and leaves the list unchanged.
            MyFriendModel model = (MyFriendModel) msg.obj;
            if (model != null) {
                // A false status after a scroll-triggered request leaves count at -1, so no
                // further page is requested.
                if (model.isStatus()) {
                    list.addAll(model.getList());
                    adapter.notifyDataSetChanged();
                    // If PAGESIZE were 10: 7 results set count to -1 and end loading; 10 results
                    // set it to list.size() and re-arm the trigger.
                    count = model.getList().size() < Constant.PAGESIZE ? -1 : list.size();
                    if (model.getList().size() < Constant.PAGESIZE) {
                        completeFooter();
                    }
                } else {
                    Toast.makeText(MyFriendListActivity.this, model.getMsg(),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // count is left unchanged, so after a scroll-triggered request the trigger stays
                // off.
                completeFooter();
            }
        }
    }

}
