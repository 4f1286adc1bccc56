/*
 * Shows a pinyin-sorted, letter-indexed list of cities loaded from the server, with a header that
 * shows either the city passed in the intent or the city found by location. Picking a row or the
 * header saves the city's name, id and parent id to LocalStorage, then opens MainActivity if
 * started with "first", or else returns the name as result 1. A header tap works only once getCity
 * has matched the header text against the loaded list, so it needs both the list reply and a city
 * name.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lorranix.ejia.adapter.SortAdapter;
import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.bean.SortModel;
import com.lorranix.ejia.parser.SortParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.PinyinComparator;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.SideBar;
import com.lorranix.ejia.widght.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市
 *
 */
@SuppressLint("NewApi")
public class CityActivity extends BaseActivity implements
		SideBar.OnTouchingLetterChangedListener {

	/**
	 * Header text: the passed-in city or the located one; getCity matches this text against the
	 * list.
	 */
	private TextView city;

	/**
	 * app
	 */
	public AppContext appContext;

	/**
	 * 排序对象
	 */
	private SortModel sortModel = null;
	
	/**
	 * 百度定位
	 */
	private LocationClient mLocationClient;
	
	/**
	 * 存储
	 */
	private LocalStorage localStorage;
	
	/**
	 * 源数据
	 */
	private List<SortModel> sourceDataList;
	
	/**
	 * listView
	 */
	private ListView sortListView;

	/**
	 * 触屏
	 */
	private SideBar sideBar;
	/**
	 * 弹出
	 */
	private TextView dialog;
	/**
	 * 设配器
	 */
	private SortAdapter adapter;

	/**
	 * 排序
	 */
	@SuppressWarnings("rawtypes")
	private PinyinComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_city);
		changeTitle(getResources().getString(R.string.select_city), true, null);
		initView();
		initData();
	}

	/**
	 * 初始化view
	 */
	@SuppressWarnings("rawtypes")
	private void initView() {
		// Location results are stored on this application object, where BookingServiceActivity
		// later reads getLocData for map coordinates.
		appContext = (AppContext) getApplication();
		localStorage = LocalStorage.getInstance(this);
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(this);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		View header = LayoutInflater.from(this).inflate(R.layout.city_title, null);
		// The header is not selectable and takes position 0, so list rows are offset by one in
		// onItemClick and in letter jumps.
		sortListView.addHeaderView(header, null, false);
		sortListView.setOnItemClickListener(this);
		city = (TextView) header.findViewById(R.id.title);
		city.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		sourceDataList = new ArrayList<SortModel>();
		// The adapter is built on sourceDataList itself, so MyHandler appends to that list and
		// notifies rather than setting a new adapter.
		adapter = new SortAdapter(this, sourceDataList);
		sortListView.setAdapter(adapter);
		HttpUtil.post(this, UrlString.DOMAIN + "areaForPhoneAction!getCityList.action", new SortParser(), new MyHandler(), new MessageDialog(this));
		// A non-empty "city" extra skips location and makes the header usable at once; otherwise
		// initLocation fills it in.
		String name = getIntent().getStringExtra("city");
		if (name == null || name.equals("")) {
			initLocation();
		} else {
			city.setText(name);
			city.setClickable(true);
		}
	}
	
	/**
	 * 百度定位
	 */
	private void initLocation(){
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener( new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		option.setScanSpan(0);//设置发起定位请求的间隔时间
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		option.setOpenGps(true);//打开gps
		option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S1次频率输出GPS结果
		option.setIgnoreKillProcess(true);//可选，设置定位SDK是否在后台service中关闭自己
		option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
		option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
		option.setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	
	/**
	 * 在城市列表中查找定位到的城市
	 */
	public  void  getCity(List<SortModel> list){
		// Skips the search while the header still shows the locating text. It matches by
		// containment, so a header reading "Hangzhou City" selects an entry named "Hangzhou"; the
		// first match in list order wins, and no match leaves sortModel as it was.
		if(list!=null&&!city.getText().toString().equals(getResources().getString(R.string.locationing))){
			for (int i = 0; i < list.size(); i++) {
				if(city.getText().toString().contains(list.get(i).getName())){
					sortModel = list.get(i);
					return;
				}
			}
		}
	}
	
	/**
	 * 首次进入时跳转主页，否则返回所选城市
	 */
	private void intentActivity(String name){
		Intent intent = new Intent();
		// "first" tells an initial launch, which goes on to MainActivity, from a pick whose name
		// is handed back to the caller.
		if(getIntent().getBooleanExtra("first", false)){
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		}else{
		intent.putExtra("city",name);
		setResult(1, intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.title){
			getCity(sourceDataList);
			if(sortModel!=null){
				localStorage.putString("city",sortModel.getName());
				// The id and parent id saved here are what BookingServiceActivity later sends as
				// shipCityId and shipProvinceId.
				localStorage.putString("cityId",sortModel.getId());
				localStorage.putString("cityParentId",sortModel.getParentId());
				intentActivity(city.getText().toString());
			}else{
				Toast.makeText(this, "获取城市列表失败，请稍候在试！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 1 undoes the header offset, so tapping the first city row (position 1) reads
		// sourceDataList.get(0).
		localStorage.putString("city",sourceDataList.get(position-1).getName());
		localStorage.putString("cityId",sourceDataList.get(position-1).getId());
		localStorage.putString("cityParentId",sourceDataList.get(position-1).getParentId());
		intentActivity(sourceDataList.get(position - 1).getName());
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onTouchingLetterChanged(String s) {
		// The adapter is asked about the letter's first character, and -1 means no city starts
		// with it; the header count is added back because positions in the list view include the
		// header.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			sortListView.setSelection(position + sortListView.getHeaderViewsCount());
		}
	}

	/** 离开时停止定位 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client exists only when initLocation ran, that is when no city came in the intent.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	private class MyHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<SortModel> list = (List<SortModel>) msg.obj;
			if (list != null) {
				sourceDataList.addAll(list);
				// The full list is re-sorted by pinyin after appending, so rows and side-bar
				// sections stay in letter order.
				Collections.sort(sourceDataList, pinyinComparator);
				adapter.notifyDataSetChanged();
				// Matching again after the list arrives covers a location fix that came back
				// before the city list did.
				getCity(list);
			}
		}
	}

	
	private class  MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location!= null){
				// Accuracy and coordinates come from the fix; direction is fixed at 100.
				MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				appContext.setLocData(locData);
				// A map status centred on the fix at zoom 15 is stored on appContext alongside the
				// location data.
				MapStatusUpdate mapStatus = MapStatusUpdateFactory
				.newLatLngZoom(new LatLng(location.getLatitude(),
						location.getLongitude()), 15.0f);
				appContext.setMapStatus(mapStatus);
				// Setting the located city enables the header, but a tap still needs getCity to
				// find it in the list.
				city.setText(location.getCity());
				city.setClickable(true);
			}
		}
		
	}
	
}
