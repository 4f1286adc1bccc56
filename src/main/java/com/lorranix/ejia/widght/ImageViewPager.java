/*
 * Banner carousel on an activity's ViewPager with a row of dot indicators. One constructor builds
 * pages directly from a given ImageModel list. The other posts a request and builds pages in
 * MyHandler when TopImgModel results arrive, then starts a thread that asks handler every five
 * seconds to advance a page, wrapping to the first. The adapter serves the imageViews list, and
 * onPageSelected keeps the dots in step. Dots are drawn only when there is more than one image.
 */
package com.lorranix.ejia.widght;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.ImageModel;
import com.lorranix.ejia.bean.TopImgModel;
import com.lorranix.ejia.parser.TopImgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	//广告条
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	//圆点
	private List<ImageView> tips = new ArrayList<ImageView>();
	//圆点布局
	private ViewGroup tipsGroup;
	private Context context;
	private List<TopImgModel> list;
	public ImageViewPager(Activity context, int viewPagerId, int tipsContainerId){
		this.context = context;
		viewPager = (ViewPager)context.findViewById(viewPagerId);
		tipsGroup = (ViewGroup)context.findViewById(tipsContainerId);
		// No pages exist yet; the adapter is attached only when the response reaches MyHandler,
		// and never if that response is empty.
		getImages();
	}
	public ImageViewPager(Activity context, int viewPagerId, int tipsContainerId, List<ImageModel> list){
		this.context = context;
		viewPager = (ViewPager)context.findViewById(viewPagerId);
		tipsGroup = (ViewGroup)context.findViewById(tipsContainerId);
		//获取图片
		if(list != null && list.size() >= 1){
			for(ImageModel image : list){
				ImageView imageView = new ImageView(context);
				imageView.setOnClickListener(new ImageOnClickListener());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each image path is appended to UrlString.DOMAIN to form its load address.
				ImageLoader.getInstance().displayImage(UrlString.DOMAIN+image.getImg_url(), imageView);
				imageViews.add(imageView);
			}
		}
		initViewPager();
	}
	
	private void initViewPager(){
		// setTips must run after the images are collected, since it draws one dot per entry in
		// imageViews.
		viewPager.setAdapter(new MyPageAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		setTips();
	}
	
	//获取图片
	private void getImages(){
		HttpUtil.post((Activity) context, 
				UrlString.DOMAIN + "inforForPhoneAction!showTopImgList.action", 
				new TopImgParser(), 
				new MyHandler(), 
				null);
	}
	
	private class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// msg.obj is taken to be the list produced by TopImgParser; a null or empty result
			// returns here, so no adapter is set and no timer starts.
			ImageViewPager.this.list = (List<TopImgModel>) msg.obj;
			if(list == null || list.size() < 1){
				return;
			}
			for(TopImgModel image : list){
				ImageView imageView = new ImageView(context);
				imageView.setOnClickListener(new ImageOnClickListener());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(UrlString.DOMAIN+image.getImgPath(), imageView);
				imageViews.add(imageView);
			}
			initViewPager();
			// The thread only sends messages, and the page change itself runs in handler on the
			// looper of the thread that created this object.
			if(imageViews.size() > 1){
				// 每5秒自动翻页
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The finishing check runs before each 5000 ms sleep, so one more message
						// can still be sent after the activity starts finishing.
						while(!((Activity) context).isFinishing()){
						    try {
								Thread.sleep(5000);
								handler.sendEmptyMessage(0);
							} catch (InterruptedException e) {}
						}
					}
				}).start();
			}
		}
		
	}
	
	/**
	 * Pages are fixed views held in imageViews, so the adapter only adds them to and removes them
	 * from the pager, and returns the view itself as the page key that isViewFromObject compares.
	 */
	public class MyPageAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(imageViews.get(position), 0);
			return imageViews.get(position);
		}
		
	}
	
	//设置圆点
	private void setTips(){
		if(imageViews.size() > 1){
			// Removes any dots already in the container before adding one dot per image.
			tipsGroup.removeAllViews();
			for(int i=0;i<imageViews.size();i++){
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
				tips.add(imageView);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Each dot gets 15 px of margin on both sides.
				layoutParams.leftMargin = 15;
				layoutParams.rightMargin = 15;
				tipsGroup.addView(imageView, layoutParams);
				
			}
			setImageBackground(0);
		}
	}
	
	//设置圆点选中
	private void setImageBackground(int selectItems){
		if(imageViews.size() > 1){
			for(int i=0;i<tips.size();i++){
				if(i == selectItems){
					tips.get(i).setBackgroundResource(R.drawable.page_indicator_focused);
				}else{
					tips.get(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
			}
		}
	}
	
	class ImageOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		}
		
	}
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int totalcount = imageViews.size();
				int currentItem = viewPager.getCurrentItem();
				// Wraps around: with 3 pages, current item 2 gives 2 + 1 == 3, so index becomes 0;
				// otherwise index is current + 1.
				int index = currentItem + 1 == totalcount ? 0 : currentItem + 1;
				viewPager.setCurrentItem(index, true);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Moves the focused dot to whichever page the user or the timer selected.
		setImageBackground(position);
	}

}
