/*
 * Shows the member's coupons in a list that loads one page at a time. initView builds a footer,
 * binds the adapter to the shared list and requests page 1. MyHandler appends each returned page
 * and sets count to the list size, or to -1 once a short page arrives. The scroll listener
 * requests the next page when the last visible index equals count and scrolling has stopped.
 * Setting count to -1 marks that everything is loaded and also blocks repeat requests while a page
 * is pending.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorranix.ejia.adapter.CouponsAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.CouponsInfoModel;
import com.lorranix.ejia.bean.CouponsModel;
import com.lorranix.ejia.parser.CouponsParaser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends BaseActivity {

	private ListView listView;
	private TextView more;
	private ProgressBar progress;
	private View footer;
	private CouponsAdapter adapter;
	private List<CouponsModel> list;//优惠券列表实体类
	private int currentPage = 1;//当前页数
	/**
	 * Index that the last visible row must reach to request the next page: the list size, which is
	 * also the footer's position; -1 means do not request.
	 */
	private int count;//数量
	private int lastItem;//当前为多少个Item
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_coupons);
		changeTitle("我的优惠券", true, null);
		
		initView();
	}
	

	private void initView() {
		//实例化底部加载控件
        footer = LayoutInflater.from(this).inflate(R.layout.footer_activity_main,listView,false);
        more = (TextView) footer.findViewById(R.id.listview_foot_more);
        progress = (ProgressBar) footer.findViewById(R.id.listview_foot_progress);
        
        listView =(ListView) findViewById(R.id.listView);
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to show.
        listView.addFooterView(footer);
        listView.setOnScrollListener(new OnMyScrollListener());
        
        list = new ArrayList<CouponsModel>();
        adapter = new CouponsAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        getData(currentPage);
	}
	
	/**
	 * 获取优惠券数据
	 */
	private void getData(int page) {
		String url = MessageFormat  
				.format(UrlString.DOMAIN + "maintenanceCouponForPhoneAction"
						+ "!queryMaintenanceCouponList.action?"
						+ "memberId={0}&currentPage={1}&pageSize={2}",
						appContext.userInfo().getId(),page,Constant.PAGESIZE);
		HttpUtil.post(this, url, new CouponsParaser(), new MyHandler(),null);
	}
	
	private class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			CouponsInfoModel model = (CouponsInfoModel) msg.obj;
			if(model != null){
				//将得到的数据添加到List中
	    		list.addAll(model.getList());
	    		// 重新加载数据
	    		adapter.notifyDataSetChanged();
	    		// With a full page the list might grow to 20 items, so count becomes 20, the
	    		// footer's index, and scrolling onto the footer asks for more. A short page sets
	    		// -1, which lastItem never equals.
	    		count = model.getList().size() < Constant.PAGESIZE ? -1 : list.size();//记录Item个数，-1：已加载全部
	    		if(model.getList().size() < Constant.PAGESIZE){
	    			//完成Footer
	    			completeFooter(more, progress);
	    		}
			}else{
				//完成Footer
    			completeFooter(more, progress);
			}
		}
	}
	
	private void loadFooter(TextView txt,ProgressBar progress){
		//加载Footer
		txt.setText("加载中...");
		progress.setVisibility(View.VISIBLE);
	}
	
	private void completeFooter(TextView txt,ProgressBar progress){
		//加载完Footer
		txt.setText("已加载全部");
		progress.setVisibility(View.GONE);
	}
	
	/**
	 * 滚动事件，实现分页加载
	 */
	private class OnMyScrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only fires once scrolling comes to rest on the footer, so a fling past it does not
			// send several requests.
			if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				count = -1;//这一页返回前不再请求
				loadFooter(more,progress);
				currentPage ++;
				getData(currentPage);
            }
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			 // 计算最后可见条目的索引 
            lastItem = firstVisibleItem + visibleItemCount - 1; 
		}
		
	}
	

}
