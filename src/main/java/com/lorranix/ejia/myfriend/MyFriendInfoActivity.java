/*
 * Shows one friend's profile, read from the serialized "object" intent extra, above a paged list
 * of that friend's points records fetched from the server. onCreate builds the views, fills the
 * profile and creates the adapter, then requests page 1; this order matters because getData reads
 * the friend's ID from object. When scrolling stops with the footer in view, the next page is
 * requested. MyHandler appends each result, updates count and, on a short or null page, sets
 * isScrollEnd so no more requests go out. count, lastItem and isScrollEnd are shared between the
 * scroll callbacks and the handler.
 */
package com.lorranix.ejia.myfriend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorranix.ejia.BaseActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.adapter.PointsReocrdAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.MyFriendChildModel;
import com.lorranix.ejia.bean.PointsReocrdModel;
import com.lorranix.ejia.parser.PointsReocrdParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的小伙伴信息
 *
 */
public class MyFriendInfoActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private ListView listView;
	private ImageView userLevel;
	private TextView memberIdText, nickNametext, manager, goldNumber,
			couponsNumber, integralNumber, userLeveTxt, concernTimeText;

	/**
	 * currentPage is the last page requested; count is the adapter position the footer must reach
	 * to trigger the next load, equal to list.size() once a page arrives.
	 */
	private int currentPage = 1, lastItem, count;
	private List<PointsReocrdModel> list;
	private PointsReocrdAdapter adapter;
	private View footer;
	private TextView listview_foot_more;
	private ProgressBar listview_foot_progress;

	/**
	 * Friend whose profile is shown; set from the intent extra in listViewDisplay and read by each
	 * getData call.
	 */
	private MyFriendChildModel object;

	/**
	 * Set on a short or null page and never reset, so once true the scroll listener sends no more
	 * requests.
	 */
	private boolean isScrollEnd = false; // 判断时候滚动到最后

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_friend_info);
		changeTitle(getResources().getString(R.string.my_friend), true, null);
		initView();
		listViewDisplay();
		getData(currentPage);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listViewTab1);
		userLevel = (ImageView) findViewById(R.id.userLevel);
		memberIdText = (TextView) findViewById(R.id.memberIdText);
		nickNametext = (TextView) findViewById(R.id.nickNametext);
		manager = (TextView) findViewById(R.id.manager);
		goldNumber = (TextView) findViewById(R.id.goldNumber);
		couponsNumber = (TextView) findViewById(R.id.couponsNumber);
		integralNumber = (TextView) findViewById(R.id.integralNumber);
		userLeveTxt = (TextView) findViewById(R.id.userLeveTxt);
		concernTimeText = (TextView) findViewById(R.id.concernTimeText);

		// Inflated with the list as parent but not attached, so it gets the list's layout params;
		// addFooterView then places it after the last record, at position list.size().
		footer = getLayoutInflater().inflate(R.layout.footer_activity_main,
				listView, false);
		listview_foot_more = (TextView) footer
				.findViewById(R.id.listview_foot_more);
		listview_foot_progress = (ProgressBar) footer
				.findViewById(R.id.listview_foot_progress);
		// Added before listViewDisplay calls setAdapter, which older ListView versions require for
		// footer views.
		listView.addFooterView(footer);
		listView.setOnScrollListener(this);
	}

	private void getData(int currentPage) {
		// The query carries the friend's ID rather than the logged-in member's, so the records
		// fetched are the friend's.
		String url = MessageFormat
				.format(UrlString.DOMAIN + "pointsReocrdForPhoneAction!showPointsRecord.action"
						+ "?memberIdNum={0}&currentPage={1}&pageSize={2}",
						object.getBuddy_id_num(), currentPage, Constant.PAGESIZE);
		// The response goes through PointsReocrdParser to a new MyHandler, whose msg.obj is read
		// as a List of records or null.
		HttpUtil.post(this, url, new PointsReocrdParser(),
				new MyHandler(), null);
	}

	private void listViewDisplay() {
		list = new ArrayList<PointsReocrdModel>();
		adapter = new PointsReocrdAdapter(this, list);
		listView.setAdapter(adapter);
		// The activity needs this extra, and it must be read before getData runs.
		object = (MyFriendChildModel) getIntent().getSerializableExtra("object");
		memberIdText.setText("小伙伴ID：" + object.getBuddy_id_num());
		nickNametext.setText("昵称："+object.getBuddy_name());
		// buddy_zhang_gui is parsed as an integer: 1 shows yes, any other number shows no, and
		// non-numeric text throws NumberFormatException.
		if(Integer.parseInt(object.getBuddy_zhang_gui())==1){
			manager.setText("掌柜：是");
		}else{
			manager.setText("掌柜：否");
		}

		goldNumber.setText(object.getBuddy_gold_coins());
		couponsNumber.setText(object.getBuddy_coupons());
		integralNumber.setText(object.getBuddy_usable_points());
		// Displays rank over 15, e.g. rank 3 gives 3/15.
		userLeveTxt.setText(object.getBuddy_rank()+"/"+15);
		concernTimeText.setText("关注时间："+object.getBuddy_register_date());
		// Ranks 0 to 4 get their own badge; 5 and any other value, negatives included, fall
		// through to the lv5 image.
		int level = Integer.parseInt(object.getBuddy_rank());
		if (level == 0) {
			userLevel.setImageResource(R.drawable.wode_lv0);
		} else if (level == 1) {
			userLevel.setImageResource(R.drawable.wode_lv1);
		} else if (level == 2) {
			userLevel.setImageResource(R.drawable.wode_lv2);
		} else if (level == 3) {
			userLevel.setImageResource(R.drawable.wode_lv3);
		} else if (level == 4) {
			userLevel.setImageResource(R.drawable.wode_lv4);
		} else {
			userLevel.setImageResource(R.drawable.wode_lv5);
		}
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
		// Fires only when scrolling stops with the footer as the last visible row: with 10
		// records, count is 10 and the footer sits at position 10, so lastItem must also be 10.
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
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible adapter row, footer included; e.g. first 4 with 7 visible
		// gives 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * Created on the UI thread inside getData, so handleMessage runs there and may change the list
	 * and adapter directly.
	 */
	@SuppressWarnings("unchecked")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			List<PointsReocrdModel> data = (List<PointsReocrdModel>) msg.obj;
			if (data != null) {
				list.addAll(data);
				adapter.notifyDataSetChanged();
				// Re-arms the scroll trigger at the new footer position.
				count = list.size();
				// A page shorter than PAGESIZE is taken as the last; if the total is an exact
				// multiple, one more request returns an empty page that ends paging.
				if (data.size() < Constant.PAGESIZE) {
					isScrollEnd = true;
					completeFooter();
				}
			} else {
				// A null result from the parser also ends paging, so no retry happens on scroll.
				isScrollEnd = true;
				completeFooter();
			}
		}
	}

}
