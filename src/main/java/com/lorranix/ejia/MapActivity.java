/*
 * Shows one worker on a Baidu map, then lets the user geocode a typed address and load nearby
 * workers around it. Each worker's head image loads asynchronously through ImageLoader. Its
 * ImageLoading callback calls addMark, which builds a composite icon and adds a marker. markers
 * and markerWorkers are parallel lists filled together, so onMarkerClick finds a marker's worker
 * by index. list holds the current result set, and image callbacks for workers no longer in it add
 * no marker.
 */
package com.lorranix.ejia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.parser.NearbyWorkerParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.ImageUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.UrlString;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:附近技工地图页面
 */
public class MapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener
{

	private MapView mMapView; // 底图控件
	private BaiduMap mBaiduMap; // 地图相关类
	private GeoCoder mSearch = null; // 地理编码的搜索模块
	private RadioButton workRadioBtn; // 所有技工
	private RadioButton goldWorkRadioBtn; // 认证技工
	private LocalStorage localStorage;
	private EditText subscribeAddress; //地图搜索地址
	private TextView appointmentImage; //搜索按钮
	/**
	 * Set by the two radio buttons and only read when a geocode result triggers a search, so
	 * changing it alone does not reload markers.
	 */
	private String mechanicType = "GENERAL";
	private List<WorkerModel> list;
	private List<Marker> markers;
	/**
	 * Same order as markers: entry i is the worker for marker i.
	 */
	private List<WorkerModel> markerWorkers; // 每个标记的技工
	/**
	 * Chosen so the background bitmap's width times scaleW is 95; a 190-pixel-wide background
	 * gives 0.5.
	 */
	private float scaleW;
	private float scaleH;
	private Bitmap bmp;
	private WorkerModel worker;	//选中技工

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 初始化百度地图
		SDKInitializer.initialize(this.getApplicationContext());
		// SDKInitializer.initialize runs before the layout holding the MapView is inflated.
		super.onCreate(savedInstanceState);
		addContentView(R.layout.fragment_nearbyworker);
		changeTitle(getResources().getString(R.string.nearby_worker), true, null);
		initView();
		initData();
	}

	/**
	 * 获取页面控件，相关初始化动作
	 */
	private void initView()
	{
		list = new ArrayList<WorkerModel>();
		localStorage = LocalStorage.getInstance(this);
		appointmentImage = (TextView) findViewById(R.id.appointmentImage);
		subscribeAddress = (EditText) findViewById(R.id.subscribeAddress);
		workRadioBtn = (RadioButton) findViewById(R.id.workRadioBtn);
		goldWorkRadioBtn = (RadioButton) findViewById(R.id.goldWorkRadioBtn);
		appointmentImage.setOnClickListener(this);
		goldWorkRadioBtn.setOnClickListener(this);
		workRadioBtn.setOnClickListener(this);

		markers = new ArrayList<Marker>();
		markerWorkers = new ArrayList<WorkerModel>();
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);

		mBaiduMap.setMyLocationData(appContext.getLocData());
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		int count = mMapView.getChildCount();
		// Hides the MapView's own ZoomControls and ImageView children.
		for (int i = 0; i < count; i++)
		{
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls || child instanceof ImageView)
			{
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 功能描述:初始化数据
	 */
	private void initData()
	{
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_bg);
		scaleW = 95f / bmp.getWidth();
		scaleH = 118f / bmp.getHeight();
		// Requires a "worker" extra; it becomes the first entry of list so its image callback
		// passes the list.contains check.
		worker = (WorkerModel) getIntent().getSerializableExtra("worker");
		list.add(worker);
		MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(new LatLng(worker.getMap_lat(), worker.getMap_lng()), 15f);
		mBaiduMap.animateMapStatus(mapStatus);
		mBaiduMap.setOnMarkerClickListener(this);
		ImageLoader.getInstance().loadImage(UrlString.DOMAIN + worker.getMechanic_head_image(), new ImageLoading(worker.getMap_lat(), worker.getMap_lng(), worker));
	}

	/**
	 * 功能描述:搜索技工	
	 * @param index 当前页
	 * @param handler 回调
	 * @param type 搜索模式 
	 * @param mechanicType 搜索类型
	 * @param lat 纬度
	 * @param lng 经度
	 */
	private void getData(int index, Handler handler, String type, String mechanicType, double lat, double lng)
	{
		String url = UrlString.DOMAIN + "mechanicForPhoneAction!queryMechanicList.action?currentPage={0}&pageSize={1}&mechanicType={2}&queryType={3}&mapLat={4}&mapLng={5}";
		// Latitude and longitude go in as strings so MessageFormat does not apply number
		// formatting, which would round them to a few decimals.
		url = MessageFormat.format(url, index, Constant.PAGESIZE, mechanicType, type, String.valueOf(lat), String.valueOf(lng));
		HttpUtil.post(this, url, new NearbyWorkerParser(), handler, null);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.workRadioBtn: // 所有技工
			mechanicType = "GENERAL";
			break;
		case R.id.goldWorkRadioBtn: // 认证技工
			mechanicType = "GOLD";
			break;
		case R.id.appointmentImage: //搜索
			// An empty address shows a toast and returns before any geocode request; the city
			// comes from local storage key "city", defaulting to empty.
			if ("".equals(subscribeAddress.getText().toString()))
			{
				Toast.makeText(this, "请输入地址!", Toast.LENGTH_LONG).show();
				return;
			}
			mSearch.geocode(new GeoCodeOption().city(localStorage.getString("city", "")).address(subscribeAddress.getText().toString()));
			break;
		}
	}

	/**
	 * 图标加载监听
	 */
	private class ImageLoading implements ImageLoadingListener
	{
		private double lat; //标记纬度
		private double lng;	//标记经度
		private WorkerModel worker; //标记的技工
		
		public ImageLoading(double lat,double lng,WorkerModel worker)
		{
			this.lat = lat;
			this.lng = lng;
			this.worker = worker;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			// A failed image still gets a marker with the default icon passed as null, but only
			// while the worker belongs to the latest result set.
			if (list.contains(worker)) // 上一次搜索的技工不再标记
				addMark(null, lat,lng,worker);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
		{
			if (list.contains(worker)) // 上一次搜索的技工不再标记
				addMark(bitmap,lat,lng,worker);

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
		}
	}
	/**
	 * 功能描述:绘制覆盖物
	 * @param icon 技工图标
	 * @param lat 纬度
	 * @param lng 经度
	 * @param worker 技工
	 */
	private void addMark(Bitmap icon,double lat,double lng,WorkerModel worker)
	{
		if (icon == null)
			icon = BitmapFactory.decodeResource(getResources(), R.drawable.ejiakuaifu);
		// One factor for both axes keeps the avatar's proportions: a 100-pixel-wide image gives
		// 0.5, scaling it to 50 pixels wide.
		float subScale = 50f / icon.getWidth();
		Bitmap subBitmap = ImageUtil.big(icon, subScale, subScale);
		Bitmap bmp1 = ImageUtil.big(bmp, scaleW, scaleH);
		// The avatar is rounded with a radius of 30 and laid over the scaled background to form
		// one marker bitmap.
		Bitmap bitmap = ImageUtil.toConformBitmap(this, bmp1, ImageUtil.GetRoundedCornerBitmap(subBitmap, 30f));
		LatLng point = new LatLng(lat,lng);
		// 构建Marker图标
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions optionC = new MarkerOptions().position(point).icon(bitmapDescriptor);

		// 在地图上添加Marker，并显示
		markers.add((Marker) mBaiduMap.addOverlay(optionC));
		// Added right after its marker so the two lists stay aligned by index.
		markerWorkers.add(worker);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Map view and geocoder are released here; onResume and onPause forward to the map view in
		// the same way.
		mMapView.onDestroy();
		mSearch.destroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result)
	{
		// 详细地址搜索
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
		else
		{
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			// The map recenters on the geocoded point and page 1 is requested in "COMPOSITE" mode
			// with the current mechanicType.
			getData(1,new MyHandler(),"COMPOSITE",mechanicType,result.getLocation().latitude, result.getLocation().longitude);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
	}

	@Override
	public boolean onMarkerClick(Marker mark)
	{
		// A logged-out tap opens the login screen instead of worker details.
		if(!appContext.getLogin())
		{
			startActivity(new Intent(this, UserLoginActivity.class));
			return false;
		}
		
		for(int i = 0;i < markers.size();i++)
		{
			// Markers are matched by identity against the stored list; a marker not found opens
			// nothing, and every path returns false.
			if(mark == markers.get(i))
			{
				Intent intent = new Intent(this,WorkerInfoActivty.class);
				intent.putExtra("worker", markerWorkers.get(i));
				intent.putExtra("needMechanic", 1);
				startActivity(intent);
				return false;
			}
		}
		
		return false;
	}

	private class MyHandler extends Handler
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg)
		{
			if(msg.obj == null)
				return;
			// Old markers, overlays and results are cleared before the new list is stored, so late
			// image callbacks from an earlier search are dropped by list.contains.
			markers.clear();
			markerWorkers.clear();
			mBaiduMap.clear();
			list.clear();
			list.addAll((List<WorkerModel>) msg.obj);
			for(WorkerModel worker : list)
			{
				ImageLoader.getInstance().loadImage(UrlString.DOMAIN + worker.getMechanic_head_image(), new ImageLoading(worker.getMap_lat(), worker.getMap_lng(), worker));
				
			}
		};
	}
}
