/*
 * Home-screen fragment that finds the device's position once and loads the list of workers near
 * it, and routes taps on its tiles to other screens. onActivityCreated registers a location
 * listener and starts a one-shot location request, then binds views and builds the list and
 * adapter. When a fix (or a null result) arrives, MyLocationListener stores map data on the host
 * activity's appContext, builds the nearby-worker query URL and posts it. WorkerHandler then
 * refills the list that the adapter holds. The city label and call icon belong to the host
 * activity's title bar, so this fragment shows and hides views it does not own.
 */
package com.lorranix.ejia.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.lorranix.ejia.AllServiceActivity;
import com.lorranix.ejia.BookingServiceActivity;
import com.lorranix.ejia.CityActivity;
import com.lorranix.ejia.DailyWorkerActivity;
import com.lorranix.ejia.MainActivity;
import com.lorranix.ejia.NewsDetailedActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.UserLoginActivity;
import com.lorranix.ejia.adapter.NearbyWorkerAdapter;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.parser.NearbyWorkerParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.PhoneUtil;
import com.lorranix.ejia.utils.UMenuSelect;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.utils.ViewUtil;
import com.lorranix.ejia.widght.ImageViewPager;
import com.lorranix.ejia.widght.MapLoadingDialog;
import com.lorranix.ejia.widght.PopupWindow;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainFragment extends BaseFragment {
	/**
	 * Cached cast of the host activity; title-bar views, appContext and the "my" fragment are all
	 * reached through it.
	 */
	private MainActivity activity;
	private PopupWindow popW;
	/**
	 * Last non-null fix from the listener; stays null until the first success, and the city and
	 * refresh taps then fall back to an empty city and 0,0 coordinates.
	 */
	private BDLocation location;
	/**
	 * Same instance is handed to the adapter in initData, so it is refilled in place rather than
	 * replaced.
	 */
	private List<WorkerModel> list;
	private RecyclerView recyclerView;
	public TextView cityTxt;
	private TextView myFriendTxt,storefromtTxt,noWorkerTxt;
	public ImageView callImg;
	private ImageView maintainImg,workmanImg;
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	private ImageView tvMaintainImg,yyjMaintainImg,ktMaintainImg,bxMaintainImg,allMaintinImg,refresh_img;
	private NearbyWorkerAdapter adapter;
	private MapLoadingDialog mapLoading;
	private LocalStorage localStorage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast assumes this fragment is only ever hosted by MainActivity.
		activity = (MainActivity) getActivity();
		// The listener is registered before initLocation starts the client so the first result is
		// not missed; initView must precede initData, which uses mapLoading, localStorage, cityTxt
		// and recyclerView.
		initMap();
		initLocation();
		initView();
		initData();
	}
	private void initView() {
		// Created here so the location callback can dismiss it; the callback checks it for null.
		mapLoading=new MapLoadingDialog("定位中");
		localStorage=LocalStorage.getInstance(activity);
		recyclerView=(RecyclerView) getView().findViewById(R.id.recyclerView);
		// city_txt and call_img are looked up on the activity, not on this fragment's view,
		// because they live in the shared title bar.
		cityTxt=(TextView) activity.findViewById(R.id.city_txt);
		myFriendTxt=(TextView) getView().findViewById(R.id.my_friend_txt);
		storefromtTxt=(TextView) getView().findViewById(R.id.storefromt_txt);
		noWorkerTxt=(TextView) getView().findViewById(R.id.noWorker_txt);
		callImg=(ImageView) activity.findViewById(R.id.call_img);
		maintainImg=(ImageView) getView().findViewById(R.id.maintain_img);
		workmanImg=(ImageView) getView().findViewById(R.id.workman_img);
		tvMaintainImg=(ImageView) getView().findViewById(R.id.tV_maintain_img);
		yyjMaintainImg=(ImageView) getView().findViewById(R.id.yyj_maintain_img);
		ktMaintainImg=(ImageView) getView().findViewById(R.id.kt_maintaion_img);
		bxMaintainImg=(ImageView) getView().findViewById(R.id.bx_maintain_img);
		allMaintinImg=(ImageView) getView().findViewById(R.id.all_maintain_img);
		refresh_img=(ImageView) getView().findViewById(R.id.refresh_img);
		// One row scrolling horizontally, so workers appear as a single sideways strip.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL));
		cityTxt.setOnClickListener(this);
		myFriendTxt.setOnClickListener(this);
		storefromtTxt.setOnClickListener(this);
		callImg.setOnClickListener(this);
		maintainImg.setOnClickListener(this);
		workmanImg.setOnClickListener(this);
		tvMaintainImg.setOnClickListener(this);
		yyjMaintainImg.setOnClickListener(this);
		ktMaintainImg.setOnClickListener(this);
		bxMaintainImg.setOnClickListener(this);
		allMaintinImg.setOnClickListener(this);
		refresh_img.setOnClickListener(this);
	}
	/**
	 * Can run before initView has set the title fields, so it looks them up from the given context
	 * when either is null; it undoes the hiding done by the my-friend tap.
	 */
	public void showTitle(Context context){
		if(null==cityTxt || null==callImg){
			cityTxt=(TextView) ((Activity)context).findViewById(R.id.city_txt);
			callImg=(ImageView) ((Activity)context).findViewById(R.id.call_img);
		}
		cityTxt.setVisibility(View.VISIBLE);
		callImg.setVisibility(View.VISIBLE);
	}
	private void initData() {
		// Stays up until the first location callback dismisses it.
		mapLoading.show(getActivity().getFragmentManager(), null);
		// Built only for its side effects on the viewPager and viewGroup views; the reference is
		// not kept.
		new ImageViewPager(activity,R.id.viewPager,R.id.viewGroup);
		// Shows the stored city at once; an empty string when none has been saved.
		cityTxt.setText(localStorage.getString("city", ""));
		list=new ArrayList<WorkerModel>();
		adapter=new NearbyWorkerAdapter(getActivity(), list);
		recyclerView.setAdapter(adapter);
	}
	private void initMap() {
		mLocationClient=new LocationClient(getActivity());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
	}
	private void initLocation(){
	    LocationClientOption option = new LocationClientOption();
	    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
	    option.setCoorType("bd09ll");//设置返回的定位结果坐标系
	    option.setScanSpan(0);//仅定位一次
	    option.setIsNeedAddress(true);//需要地址信息
	    option.setOpenGps(true);//使用gps
	    option.setLocationNotify(true);//gps有效时按照1S/1次频率输出GPS结果
	    option.setIgnoreKillProcess(true);//stop时不杀死定位进程
	    option.setEnableSimulateGps(false);
	    option.setIsNeedLocationDescribe(true);
	    option.setIsNeedLocationPoiList(true);
	    // Options must be set before start, since a scan span of 0 yields a single result.
	    mLocationClient.setLocOption(option);
	    mLocationClient.start();
	}
	private void openCall() {
		// Both buttons report to this fragment's onClick, which handles the call and cancle ids;
		// popW is assigned before either can be tapped.
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.pop_phone, null);
		TextView call=(TextView) view.findViewById(R.id.call);
		TextView cancle=(TextView) view.findViewById(R.id.cancle);
		call.setOnClickListener(this);
		cancle.setOnClickListener(this);
		popW = new PopupWindow(getActivity(), ((MainActivity)getActivity()).parentLayout, view, R.style.AnimationPreview);
		popW.showPopupWindow(Gravity.BOTTOM, 0, 0);
		// Dims the window behind the popup slightly (alpha 0.9).
		popW.backgroundAlpha(0.9F);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the city picker started in onClick; a cancelled picker returns
		// null data and the label is left as is.
		if(requestCode==1 && null!=data){
			cityTxt.setText(data.getStringExtra("city"));
		}
	}
	/**
	 * Runs once per location result; with a null result it still loads workers, using 0,0
	 * coordinates, and warns the user.
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			String url;
			if (location != null) {
				//返回的定位结果包含定位信息，从BDLocation对象中获取
				MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 方向固定为100
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
				// The fix is published on appContext as location data plus a map status zoomed to
				// level 15 on the same point.
				activity.appContext.setLocData(locData);
				MapStatusUpdate mapStatus = MapStatusUpdateFactory
				.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()) ,15.0f);
				activity.appContext.setMapStatus(mapStatus);
				MainFragment.this.location=location;
				// The coordinates are turned into strings first because MessageFormat would format
				// a double with grouping and at most three decimals, e.g. 39.915123 becomes
				// "39.915".
				url=MessageFormat.format( UrlString.DOMAIN + "mechanicForPhoneAction!nearbyMechanicList.action?mapLat={0}&mapLng={1}",String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()));
			} else {
				url=MessageFormat.format( UrlString.DOMAIN + "mechanicForPhoneAction!nearbyMechanicList.action?mapLat={0}&mapLng={1}",0,0);
				Toast.makeText(getActivity(), "定位失败，请重新启动软件定位！", Toast.LENGTH_LONG).show();
			}
			// The parser turns the response into worker models and WorkerHandler receives them on
			// the main thread.
			HttpUtil.post(getActivity(), url, new NearbyWorkerParser(), new WorkerHandler(), null);
			if(null!=mapLoading){
				mapLoading.dismiss();
			}
		}
	}
	@Override
	public void onStop() {
		// Stops location updates; the client is started again only from onActivityCreated.
		mLocationClient.stop();
		super.onStop();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent=new Intent();
		switch (v.getId()){
		case R.id.city_txt://城市
			intent.setClass(getActivity(), CityActivity.class);
			// The picker receives the city from the last fix, or an empty string when none
			// arrived.
			intent.putExtra("city", null==location ? "" : location.getCity());
			startActivityForResult(intent, 1);
			break;
		case R.id.call_img://打电话
			openCall();
			break;
		case R.id.maintain_img://我要预约
			// Booking requires login; a user who is not logged in is sent to the login screen
			// instead and no booking screen opens.
			if(!activity.appContext.getLogin()){
				startActivity(new Intent(getActivity(), UserLoginActivity.class));
			}else{
				intent.setClass(getActivity(), BookingServiceActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.workman_img://日工
			intent.setClass(getActivity(), DailyWorkerActivity.class);
			// Empty categoryCode for the daily-worker tile, while the appliance tiles below pass a
			// short code each.
			intent.putExtra("categoryCode", "");
			startActivity(intent);
			break;
		case R.id.tV_maintain_img://电视
			intent.setClass(getActivity(), DailyWorkerActivity.class);
			intent.putExtra("categoryCode", "ds");
			startActivity(intent);
			break;
		case R.id.yyj_maintain_img://油烟机
			intent.setClass(getActivity(), DailyWorkerActivity.class);
			intent.putExtra("categoryCode", "yyj");
			startActivity(intent);
			break;
		case R.id.kt_maintaion_img://空调
			intent.setClass(getActivity(), DailyWorkerActivity.class);
			intent.putExtra("categoryCode", "kt");
			startActivity(intent);
			break;
		case R.id.bx_maintain_img://冰箱
			intent.setClass(getActivity(), DailyWorkerActivity.class);
			intent.putExtra("categoryCode", "dbx");
			startActivity(intent);
			break;
		case R.id.all_maintain_img://全部维修分类服务
			startActivity(new Intent(getActivity(), AllServiceActivity.class));
			break;
		case R.id.my_friend_txt://我的朋友
			// The my fragment is created once and kept on the activity; the "friend" argument is
			// attached only if the user is logged in at the moment it is first created.
			if(activity.myFrg==null){
				activity.myFrg = new MyFragment();
				Bundle bundle=new Bundle();
				bundle.putBoolean("friend", true);
				if(activity.appContext.getLogin()){
					activity.myFrg.setArguments(bundle);
				}
			}
			// Switches the fragment, marks the "my" menu item selected and retitles the bar, as if
			// the user had picked that tab.
			ViewUtil.switchFragment(activity, activity.myFrg,R.id.fragment_layout);
			UMenuSelect.setMenuItemSelectedStatus(activity,activity.menuLayout,R.id.my_rdb,activity.menuItems);
			activity.hideTitle(false);
			activity.changeTitle(getResources().getString(R.string.my), false, null);
			// setMyFriend runs on every tap while logged in, even when the fragment already
			// existed.
			if(activity.myFrg!=null && activity.appContext.getLogin()){
				activity.myFrg.setMyFriend();
			}
			// Title-bar views are hidden while the other tab is shown; showTitle restores them.
			cityTxt.setVisibility(View.GONE);
			callImg.setVisibility(View.GONE);
			break;
		case R.id.storefromt_txt://店面
			intent.setClass(getActivity(), NewsDetailedActivity.class);
			intent.putExtra("url", "http://www.shop.example/3g/");
			startActivity(intent);
			break;
		case R.id.refresh_img://刷新
			String url;
			// Same URL building as the location listener, using the cached fix or 0,0 when none
			// arrived.
			if (null!=location) {
				url=MessageFormat.format( UrlString.DOMAIN + "mechanicForPhoneAction!nearbyMechanicList.action?mapLat={0}&mapLng={1}",String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()));
			}else{
				url=MessageFormat.format( UrlString.DOMAIN + "mechanicForPhoneAction!nearbyMechanicList.action?mapLat={0}&mapLng={1}",0,0);
			}
			HttpUtil.post(getActivity(), url, new NearbyWorkerParser(), new WorkerHandler(), null);
			break;
		case R.id.cancle:
			// cancle and call exist only in the popup inflated by openCall, so popW is set
			// whenever these ids arrive.
			popW.dismiss();
			break;
		case R.id.call:
			PhoneUtil.callPhone(getActivity(), "4000000000");
			popW.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Receives the parsed worker list; a null payload leaves the current list and view untouched.
	 */
	private class WorkerHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.obj!=null){
				list.clear();
				// Clear then addAll keeps the adapter's list instance, so notifyDataSetChanged is
				// enough to redraw.
				list.addAll((List<WorkerModel>) msg.obj);
				adapter.notifyDataSetChanged();
				// An empty result only shows a toast and leaves noWorkerTxt as it was; a non-empty
				// one hides it.
				if (list.size() ==0) {
					Toast.makeText(getActivity(), "您附近目前没有技工！！！", Toast.LENGTH_LONG).show();
				}else{
					noWorkerTxt.setVisibility(View.GONE);
				}
			}
		}
	}
}
