/*
 * Lists stores for the saved city in a grid, loading one page at a time. initData binds the
 * adapter to the list field and requests page 1. Each time the scroll view reports reaching its
 * end, the next page is requested and MyHandler appends the result to the same list, so grid
 * positions match list indexes for item clicks. The footer shows a loading state, then an
 * all-loaded notice once a page comes back short.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranix.ejia.adapter.StorefrontAdapter;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.StorefrontModel;
import com.lorranix.ejia.parser.StorefrontParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.ContentGridView;
import com.lorranix.ejia.view.ContentScrollView;
import com.lorranix.ejia.view.ContentScrollView.OnEndScrollListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店
 *
 */
public class StorefrontActivity extends BaseActivity implements OnEndScrollListener{

	private LocalStorage localStorage;
	private ContentGridView gridView;
	private StorefrontAdapter adapter;
	private RelativeLayout webLayout;// 点击进入官网
	private ContentScrollView scrollView;
	private TextView backTxt;// 返回
	
	private LinearLayout footLayout;// 加载更多布局
	private TextView footMore;// 加载更多
	private ProgressBar footProgress;// 加载进度条
	
	private List<StorefrontModel> list;
	/**
	 * Starts at 1 and only grows; it is incremented before each further request.
	 */
	private int pageIndex = 1;// 页码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storefront);
		
		initView();
		initData();
	}
	
	private void initView(){
		localStorage = LocalStorage.getInstance(this);
		scrollView = (ContentScrollView)findViewById(R.id.scrollView);
		gridView = (ContentGridView)findViewById(R.id.gridView);
		backTxt = (TextView)findViewById(R.id.back_txt);
		footMore = (TextView)findViewById(R.id.listview_foot_more);
		webLayout = (RelativeLayout)findViewById(R.id.web_layout);
		footProgress = (ProgressBar)findViewById(R.id.listview_foot_progress);
		footLayout = (LinearLayout)findViewById(R.id.foot_layout);
		
		scrollView.setOnEndScrollListener(this);
		gridView.setOnItemClickListener(this);
		backTxt.setOnClickListener(this);
		webLayout.setOnClickListener(this);
	}
	
	private void initData(){
		// The adapter keeps this same list, so later addAll calls followed by notifyDataSetChanged
		// update the grid.
		list = new ArrayList<StorefrontModel>();
		adapter = new StorefrontAdapter(this, list);
		gridView.setAdapter(adapter);
		getData(pageIndex);
	}
	
	private void getData(int index){
		String url = UrlString.DOMAIN + "storeForPhoneAction!showStoreList.action?provinceId={0}&citId={1}&currentPage={2}&pageSize={3}";
		// Province and city ids come from LocalStorage; if they were never saved, they are sent as
		// empty strings.
		url = MessageFormat.format(url, localStorage.getString("cityParentId", ""), localStorage.getString("cityId", ""), index, Constant.PAGESIZE);
		// Passing null as the last argument supplies no dialog for this request, unlike the store
		// detail screen.
		HttpUtil.post(this, url, new StorefrontParser(), new MyHandler(), null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_txt:// 返回
			finish();
			break;
		case R.id.web_layout:// 官网
			Intent intent = new Intent();
			intent.setClass(StorefrontActivity.this, NewsDetailedActivity.class);
			intent.putExtra("url", "http://www.app-site.example/3g/");
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(StorefrontActivity.this, StorefrontInfoActivity.class);
		// Sends the store id under "id", which StorefrontInfoActivity reads to fetch its details.
		intent.putExtra("id", list.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void OnEndScroll() {
		// Shows the footer in its loading state before the request goes out.
		footLayout.setVisibility(View.VISIBLE);
		footMore.setText(getResources().getString(R.string.loading));
		pageIndex++;
		getData(pageIndex);
	}

	private class MyHandler extends Handler{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<StorefrontModel> info = (List<StorefrontModel>)msg.obj;
			// A null result changes nothing, leaving the footer as it was.
			if(info != null){
				list.addAll(info);
				adapter.notifyDataSetChanged();
				
				// A page shorter than Constant.PAGESIZE is taken as the last one: the footer stays
				// visible with the all-loaded text and no progress bar. A full page hides the
				// footer until the next end-of-scroll.
				if(info.size() < Constant.PAGESIZE){
					footMore.setText(getResources().getString(R.string.loading_all));
					footProgress.setVisibility(View.GONE);
					footLayout.setVisibility(View.VISIBLE);
				}else{
					footLayout.setVisibility(View.GONE);
				}
			}
		}
	}
}
