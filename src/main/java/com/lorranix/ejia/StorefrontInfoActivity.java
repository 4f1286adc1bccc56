/*
 * Shows one store's address, principal and description, plus a horizontal strip of its images.
 * initData reads the store id from the "id" extra, puts it in the query URL and posts the request
 * with a MessageDialog. MyHandler fills the text views and appends the images to the list the
 * adapter already holds.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.adapter.StorefrontInfoAdapter;
import com.lorranix.ejia.bean.ImageModel;
import com.lorranix.ejia.bean.StorefrontInfoModel;
import com.lorranix.ejia.parser.StorefrontInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.ItemDivider;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情
 *
 */
public class StorefrontInfoActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private StorefrontInfoAdapter adapter;
	private TextView addressTxt;// 地址
	private TextView chargeTxt;// 负责人
	private TextView resumeTxt;// 简介
	
	private List<ImageModel> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_storefront_info);
		
		initView();
		initData();
	}
	
	private void initView(){
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// One span with horizontal orientation lays the images out as a single horizontally
		// scrolling row.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
		recyclerView.addItemDecoration(new ItemDivider(StorefrontInfoActivity.this, StaggeredGridLayoutManager.HORIZONTAL));
		
		addressTxt = (TextView)findViewById(R.id.address_txt);
		chargeTxt = (TextView)findViewById(R.id.charge_txt);
		resumeTxt = (TextView)findViewById(R.id.resume_txt);
		
		// Lets a long description scroll inside its own text view.
		resumeTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	private void initData(){
		list = new ArrayList<ImageModel>();
		adapter = new StorefrontInfoAdapter(this, list);
		recyclerView.setAdapter(adapter);
		
		String url = UrlString.DOMAIN + "storeForPhoneAction!queryStoreInfo.action?storeId={0}";
		// A missing "id" extra gives a null argument, which MessageFormat writes into the URL as
		// the text "null".
		url = MessageFormat.format(url, getIntent().getStringExtra("id"));
		HttpUtil.post(this, url, new StorefrontInfoParser(), new MyHandler(), new MessageDialog(this));
	}
	
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			StorefrontInfoModel info = (StorefrontInfoModel)msg.obj;
			if(info != null){
				if(info.isStatus()){
					// The store address doubles as the screen title.
					changeTitle(info.getStore_address(), true, null);
					addressTxt.setText(info.getStore_address());
					chargeTxt.setText(info.getStore_principal_name());
					resumeTxt.setText(info.getResume());
					
					// Images are appended to the adapter's own list, then the adapter is notified
					// so it draws them.
					list.addAll(info.getImage_list());
					adapter.notifyDataSetChanged();
				}else{
					// On a false status only the server message is shown, and the views stay
					// empty.
					Toast.makeText(StorefrontInfoActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
