/*
 * Shows the member's invoices as a paged list that loads the next page when scrolled to the end.
 * getData requests a page, and MyHandler appends the result and sets count. The scroll listener
 * records the last visible position and requests the next page when it equals count while
 * scrolling is idle. count is -1 while a request is pending or after a short page, which blocks
 * further loads.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorranix.ejia.adapter.InvoiceAdapater;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.InvoiceInfoModel;
import com.lorranix.ejia.bean.InvoiceModel;
import com.lorranix.ejia.parser.InvoiceParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件名:MyInvoiceActivity.java
 * 功能描述:我的发票
 */
public class MyInvoiceActivity extends BaseActivity 
{
	private int currentPage = 1;
	/**
	 * Index of the last visible row, footer included, updated on every scroll.
	 */
	private int lastItem; 
	/**
	 * Position at which the next page loads: list.size() after a full page, else -1.
	 */
	private int count;
	private TextView more;
	private ProgressBar progress;
	private View footer;
	private ListView listView;
	private InvoiceAdapater adapter;
	private List<InvoiceInfoModel> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_my_invoice);
		changeTitle(getResources().getString(R.string.my_invoice), true, null);
		initView();
	}
	
	/**
	 * 功能描述:初始化页面
	 */
	private void initView()
	{
		footer = LayoutInflater.from(this).inflate(R.layout.footer_activity_main, listView, false);
		more = (TextView) footer.findViewById(R.id.listview_foot_more);
		progress = (ProgressBar) footer.findViewById(R.id.listview_foot_progress);
	
		listView = (ListView) findViewById(R.id.listView);
		listView.addFooterView(footer);
		listView.setOnScrollListener(new OnMyScrollListener());
		list = new ArrayList<InvoiceInfoModel>();
		adapter = new InvoiceAdapater(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getData(currentPage);
	}
	
	/**
	 * 功能描述:获得发票信息
	 * @param page 当前页
	 */
	private void getData(int page) 
	{
		String url = UrlString.DOMAIN + "mechanicReceiptForPhoneAction!showMechanicReceiptList.action?memberId={0}&currentPage={1}&pageSize={2}";
		url = MessageFormat.format(url, appContext.userInfo().getId(),page,Constant.PAGESIZE);
		HttpUtil.post(this, url, new InvoiceParser(), new MyHandler(),null);
	}
	
	/**
	 * 功能描述:加载底部信息
	 * @param txt
	 * @param progress
	 */
	private void loadFooter(TextView txt,ProgressBar progress)
	{
		txt.setText("加载中...");
		progress.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 功能描述:加载全部
	 * @param txt
	 * @param progress
	 */
	private void completeFooter(TextView txt,ProgressBar progress)
	{
		txt.setText("已加载全部");
		progress.setVisibility(View.GONE);
	}
	
	/**
	 * 监听滚动
	 */
	private class OnMyScrollListener implements AbsListView.OnScrollListener
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			// The footer sits at position list.size(), so with a page size of 10 the first page
			// sets count to 10 and showing the footer (lastItem 10) loads page 2.
			if(lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			{
				count = -1; // 这一页返回前不再请求
				loadFooter(more,progress);
				currentPage ++;
				getData(currentPage);
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
		{
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}
	}
	
	/**
	 * 请求发票回调
	 */
	private class MyHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			InvoiceModel model = (InvoiceModel) msg.obj;
			if(model != null)
			{
				list.addAll(model.getList());
				adapter.notifyDataSetChanged();
				// A short page or a null model shows the all-loaded footer; a full page leaves the
				// loading text in place until the next request.
				count = model.getList().size() < Constant.PAGESIZE ? -1 : list.size();
				// 本页不足一页时已加载全部（count为-1，不再请求）
				if(model.getList().size() < Constant.PAGESIZE)
					completeFooter(more,progress);
			}
			else
			{
				completeFooter(more,progress);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 底部加载栏不对应发票
		if(position >= list.size())
			return;
		Intent intent = new Intent(this,MyInvoiceInfoActivity.class);
		intent.putExtra("id", list.get(position).getMechanic_receipt_id());
		startActivity(intent);
	}

}
