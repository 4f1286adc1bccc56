/*
 * Runs a four-page intro. Three pages are full-screen images, and the last is a background layout
 * with a centred button. A row of indicator dots follows the selected page through onPageSelected.
 * Tapping the button stores the "guide" flag. It then opens MainActivity if a city is already
 * saved, or CityActivity with "first" set to true if not, and finishes this screen.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorranix.ejia.adapter.ViewPagerAdapter;
import com.lorranix.ejia.utils.LocalStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:引导页
 */
@SuppressLint("NewApi") 
public class GuideActivity  extends BaseActivity implements ViewPager.OnPageChangeListener{
	
	private ViewPager viewPager;
	/**
	 * Filled by setTips; position i holds the dot for page i.
	 */
	private List<ImageView> tips = new ArrayList<ImageView>();
	private LinearLayout linLayout;
	private ImageView view1, view2, view3;
    private RelativeLayout layout;
	private List<View> listViews;
	private LocalStorage localStorage;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		this.initView();
		this.initData();
	}
	
	private void initView(){
		//实例化本地存储
		localStorage = LocalStorage.getInstance(this);
		
		viewPager = (ViewPager) findViewById(R.id.vPager);
		linLayout = (LinearLayout) findViewById(R.id.linearLayout);
		// This one params object is shared by the three images and the last-page layout, so all
		// fill the pager.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		view1 = new ImageView(this);
		view1.setLayoutParams(param);
		view1.setScaleType(ImageView.ScaleType.FIT_XY);
		view1.setImageResource(R.drawable.guide1);
		view2 = new ImageView(this);
		view2.setLayoutParams(param);
		view2.setScaleType(ImageView.ScaleType.FIT_XY);
		view2.setImageResource(R.drawable.guide2);
		view3 = new ImageView(this);
		view3.setLayoutParams(param);
		view3.setScaleType(ImageView.ScaleType.FIT_XY);
		view3.setImageResource(R.drawable.guide3);

		layout = new RelativeLayout(this);
		layout.setLayoutParams(param);
		layout.setBackgroundResource(R.drawable.guide4);
		Button button = new Button(this);
		// Raw numbers here are pixels: a 360×120 button, 100 px above the bottom edge and centred
		// horizontally.
		RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(360, 120);
		buttonParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		buttonParam.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		buttonParam.bottomMargin=100;
		button.setLayoutParams(buttonParam);
		button.setText("立即体验");
		button.setTextColor(getResources().getColor(R.color.white));
		button.setTextSize(16);
		button.setBackgroundResource(R.drawable.shape_common_button);
		button.setOnClickListener(this);
		layout.addView(button);
	}
	private void initData(){
		listViews = new ArrayList<View>();
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
		listViews.add(layout);
		// The order added sets the page order, so the page with the button is the last of four.
		viewPager.setAdapter(new ViewPagerAdapter(listViews,null));
		viewPager.setOnPageChangeListener(this);
		setTips();
	}
	
	private void setTips(){
		linLayout.removeAllViews();
		// The count of 4 matches the four pages added in initData.
		for (int i = 0; i < 4; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ActionBar.LayoutParams(10 , 10));
			tips.add(imageView);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 15;
			layoutParams.rightMargin = 15;
			linLayout.addView(imageView, layoutParams);
		}
		
		// Page 0 is shown first, so its dot starts highlighted.
		setImageBackground(0);
	}
	
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.size(); i++) {
			// Exactly one dot gets the focused drawable; all the others are reset to unfocused.
			if (i == selectItems) {
				tips.get(i).setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips.get(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	/**
	 * In this class, only the last page's button registers this listener.
	 */
	@Override
	public void onClick(View v) {
		localStorage.putBoolean("guide", true);
		Intent intent = new Intent();
		// An empty stored city means none has been chosen yet, so the city picker opens with
		// "first" set to true.
		if(!"".equals(localStorage.getString("city", ""))){
			intent.setClass(this, MainActivity.class);
		}else{
			intent.setClass(this, CityActivity.class);
			intent.putExtra("first", true);
		}
		startActivity(intent);
		// Finishing removes the guide, so Back from the next screen does not return to it.
		this.finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int index) {
		// Keeps the highlighted dot in step with the page the user swiped to.
		setImageBackground(index);
	}

}
