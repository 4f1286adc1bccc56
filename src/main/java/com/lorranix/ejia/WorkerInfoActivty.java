/*
 * Shows one worker's details. onCreate builds two swipeable pages and a sliding cursor, then
 * initData requests the worker's full record using the id from the "worker" extra. WorkerHandler
 * fills the header, scores, service grid and up to three photos from the parsed WorkerInfoModel.
 * The workerInfo field stays null until that reply arrives, so the click paths that need it check
 * it first. Clicks on the favourite box post a save or delete request whose reply goes to
 * CollectHandler; other clicks open comments, all works, a service's details or a photo dialog.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.adapter.ViewPagerAdapter;
import com.lorranix.ejia.adapter.DailyFragmentAdapter;
import com.lorranix.ejia.bean.DailyFragmentModel;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.bean.WorkerInfoModel;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.listener.MyOnClickListener;
import com.lorranix.ejia.listener.MyOnPageChangeListener;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.parser.WorkerInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CircleImageView;
import com.lorranix.ejia.widght.MessageDialog;
import com.lorranix.ejia.widght.ShowImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 师傅详情
 * 
 */
public class WorkerInfoActivty extends BaseActivity {

	private TextView workerNameTxt;
	private RelativeLayout workerLayout;// 师傅服务
	private RelativeLayout commentLayout;// 评论

	private TextView workerName;
	private TextView concernTimeText; // 均价中 接单数量
	private TextView professionalFraction;
	private TextView communicateFraction;
	private TextView punctualFraction;
	private TextView districtAddInformation;
	private TextView customerComment;
	private ScrollView scrollView;// 滚动视图
	private TextView fullRange;
	private RatingBar star;// 星级
	private CheckBox collectionCb;                 // 收藏
	private CircleImageView workerImage;

	private GridView gridView;
	private DailyFragmentAdapter adapter;
	private List<DailyFragmentModel> list;// 服务列表

	/**
	 * view1 holds the service grid and the all-works link; view2 holds age, work age, rank and the
	 * three photo views.
	 */
	private View view1, view2;// 滑动界面
	private RelativeLayout cursor_Layout;
	private ImageView cursor;// 动画图片
	private TextView tab1, tab2;
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表

	/**
	 * offset and bmpW are computed in InitImageView and passed by value to the page listener in
	 * InitViewPager, so InitImageView must run first.
	 */
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度

	/**
	 * Summary passed in by the caller; only its name and id are read here.
	 */
	private WorkerModel worker;
	/**
	 * Full record from the server reply; null until WorkerHandler runs, and null again if the
	 * reply fails.
	 */
	private WorkerInfoModel workerInfo;

	private TextView ageTxt, workAgeTxt, rankTxt;
	private ShowImageDialog dialog;
	/**
	 * Photo slots from view2, filled in order from the reply's image list.
	 */
	private ImageView[] images = new ImageView[3];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_information);

		// initView must come first: it inflates view1 and view2 and finds cursor_Layout, which
		// InitImageView and InitViewPager both use.
		this.initView();// 组件初始化
		this.InitImageView();// 动画初始化
		this.InitViewPager();// 界面初始化化
		this.initData();

	}

	/**
	 * 组件初始化
	 */
	private void initView() {

		// The pages are inflated without a parent; they are attached only as ViewPager pages in
		// InitViewPager.
		LayoutInflater lf = LayoutInflater.from(this);
		view1 = lf.inflate(R.layout.view_worker_info1, null);
		view2 = lf.inflate(R.layout.view_worker_info2, null);

		cursor_Layout = (RelativeLayout) findViewById(R.id.cursor_Layout);

		gridView = (GridView) view1.findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		
		TextView allWork = (TextView) view1.findViewById(R.id.all_work_txt);// 全部作品
		ImageView image1 = (ImageView) view2.findViewById(R.id.image1);
		ImageView image2 = (ImageView) view2.findViewById(R.id.image2);
		ImageView image3 = (ImageView) view2.findViewById(R.id.image3);
		images[0] = image1;
		images[1] = image2;
		images[2] = image3;
		
		allWork.setOnClickListener(this);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		
		ageTxt = (TextView) view2.findViewById(R.id.age_txt);
		workAgeTxt = (TextView) view2.findViewById(R.id.work_age_txt);
		rankTxt = (TextView) view2.findViewById(R.id.rank_txt);
		workerLayout = (RelativeLayout) findViewById(R.id.workerLayout);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		workerNameTxt = (TextView) findViewById(R.id.workerNameTxt);
		workerName = (TextView) findViewById(R.id.workerName);
		concernTimeText = (TextView) findViewById(R.id.concernTimeText);
		professionalFraction = (TextView) findViewById(R.id.professionalFraction);
		communicateFraction = (TextView) findViewById(R.id.communicateFraction);
		punctualFraction = (TextView) findViewById(R.id.punctualFraction);
		districtAddInformation = (TextView) findViewById(R.id.districtAddInformation);
		customerComment = (TextView) findViewById(R.id.customerComment);
		fullRange = (TextView) findViewById(R.id.fullRange);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		workerImage = (CircleImageView) findViewById(R.id.workerImage);
		TextView backTxt = (TextView) findViewById(R.id.backTxt);
		star = (RatingBar) findViewById(R.id.star);
		collectionCb = (CheckBox) findViewById(R.id.collection_cb);
		
		workerLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		backTxt.setOnClickListener(this);
		collectionCb.setOnClickListener(this);
		fullRange.setOnClickListener(this);
		// A tag of true means the service area text is collapsed; the fullRange click case reads
		// this tag and flips it.
		fullRange.setTag(true);
		
		// One dialog is reused for all three photos; each click sets its URL before showing it.
		dialog = new ShowImageDialog();
	}

	private void initData() {
		worker = (WorkerModel) getIntent().getSerializableExtra("worker");
		// With no worker extra, no request is sent and the page keeps its layout defaults.
		if (worker != null) {

			workerNameTxt.setText(worker.getMechanic_name());
			// The request carries the worker id and the signed-in user's id. WorkerInfoParser
			// parses the reply, and the result is handed to WorkerHandler.
			String url = MessageFormat
					.format(UrlString.DOMAIN + "mechanicForPhoneAction!queryMechanicInfo.action?id={0}&userId={1}",
							worker.getId(), appContext.userInfo().getId());
			HttpUtil.post(this, url, new WorkerInfoParser(),
					new WorkerHandler(), new MessageDialog(this));
		}

		// WorkerHandler appends the reply's service orders to this list and refreshes the adapter.
		list = new ArrayList<DailyFragmentModel>();

		adapter = new DailyFragmentAdapter(this, list);
		gridView.setAdapter(adapter);
		scrollView.smoothScrollTo(0, 0);

	}

	/**
	 * 页卡初始化
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		tab1 = (TextView) findViewById(R.id.tab1);
		tab2 = (TextView) findViewById(R.id.tab2);

		// Each tab moves the pager to its own index: tab1 to page 0 and tab2 to page 1.
		tab1.setOnClickListener(new MyOnClickListener(mPager, 0));
		tab2.setOnClickListener(new MyOnClickListener(mPager, 1));

		listViews = new ArrayList<View>();
		listViews.add(view1);
		listViews.add(view2);

		List<TextView> views = new ArrayList<TextView>();
		views.add(tab1);
		views.add(tab2);

		// The page order matches the tab indexes: view1 is page 0 and view2 is page 1.
		mPager.setAdapter(new ViewPagerAdapter(listViews, null));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener(this, offset,
				bmpW, currIndex, cursor, views, null));
	}

	/**
	 * 动画初始化
	 */
	private void InitImageView() {

		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕分辨率
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度

		// Integer math. For a 1080-pixel-wide screen: bmpW = 1080 / 8 * 3 = 405, and offset = (540
		// - 405) / 2 = 67.
		bmpW = screenW / 8 * 3;// 设置动画图片的长度
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量

		cursor = new ImageView(this);
		// The cursor is a 6-pixel-high bar. Its left margin of screenW / 16 (67 on a 1080 screen)
		// equals offset, so it starts centred under the first half, where tab1 sits.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bmpW, 6);
		lp.leftMargin = screenW / 16;
		cursor.setLayoutParams(lp);
		cursor.setBackgroundColor(getResources().getColor(R.color.pink));
		cursor_Layout.addView(cursor);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backTxt:
			this.finish();
			break;
		case R.id.collection_cb:

			// Before the worker reply arrives there is no id to send. The toggle the click just
			// made is undone, and no request goes out.
			if (workerInfo == null) {
				if (collectionCb.isChecked()) {
					collectionCb.setChecked(false);
				} else {
					collectionCb.setChecked(true);
				}
				return;
			}

			String url;

			CollectHandler handler;

			// isChecked already holds the state after the click. Checked means save to favourites;
			// unchecked means delete. The handler gets the same flag so it can undo the toggle if
			// the reply fails.
			if (collectionCb.isChecked()) {
				url = MessageFormat
						.format(UrlString.DOMAIN + "mechanicForPhoneAction!saveMechanicCollect.action?userId={0}&id={1}",
								appContext.userInfo().getId(),
								workerInfo.getId());
				handler = new CollectHandler(true);
			} else {
				url = MessageFormat
						.format(UrlString.DOMAIN + "mechanicForPhoneAction!deleteMechanicCollect.action?userId={0}&id={1}",
								appContext.userInfo().getId(),
								workerInfo.getId());
				handler = new CollectHandler(false);
			}

			HttpUtil.post(this, url, new MsgParser(), handler,
					new MessageDialog(this));

			break;
		case R.id.comment_layout:

			Intent intent = new Intent(this, CommentActivity.class);
			// workerInfo is passed as is and is still null if the reply has not arrived.
			intent.putExtra("object", workerInfo);
			startActivity(intent);

			break;
		case R.id.fullRange:

			// Tag true expands the service area to all lines and swaps in the up arrow. Tag false
			// collapses it back to two lines and restores the other arrow.
			if ((Boolean) fullRange.getTag()) {
				fullRange.setText("点击收起");
				Drawable nav_up = getResources().getDrawable(
						R.drawable.quanbufanwei_);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				fullRange.setCompoundDrawables(null, null, nav_up, null);
				districtAddInformation.setMaxLines(Integer.MAX_VALUE);
				fullRange.setTag(false);

			} else {
				fullRange.setText("全部范围");
				Drawable nav_up = getResources().getDrawable(
						R.drawable.quanbufanwei);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				fullRange.setCompoundDrawables(null, null, nav_up, null);
				districtAddInformation.setMaxLines(2);
				fullRange.setTag(true);
			}
			// Forces a new layout so the changed line limit is applied at once.
			districtAddInformation.requestLayout();
			break;
		case R.id.all_work_txt:
			
			if (workerInfo == null) {
				break;
			}
			Intent intentAll = new Intent(this,AllWorkActivity.class);
			intentAll.putExtra("id", workerInfo.getId());
			startActivity(intentAll);
			
			break;
		case R.id.image1:
			
			if (workerInfo != null) {
				// Each photo index matches its images slot; the stored path is prefixed with
				// DOMAIN to form the full URL.
				dialog.setImageUrl(UrlString.DOMAIN+workerInfo.getImage_list().get(0).getImg_url());
			}
			
			dialog.show(getFragmentManager(), null);
			
			break;
		case R.id.image2:
			
			
			if (workerInfo != null) {
				dialog.setImageUrl(UrlString.DOMAIN+workerInfo.getImage_list().get(1).getImg_url());
			}
			
			dialog.show(getFragmentManager(), null);
			
			break;
		case R.id.image3:
			
			
			if (workerInfo != null) {
				dialog.setImageUrl(UrlString.DOMAIN+workerInfo.getImage_list().get(2).getImg_url());
			}
			
			dialog.show(getFragmentManager(), null);
			
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The grid's list receives the same entries as getMaintenance_order_list, in the same
		// order, so position selects the clicked order.
		Intent intent = new Intent(this, ServiceInfoActivity.class);
		intent.putExtra("worker", workerInfo
				.getMaintenance_order_list().get(position));
		intent.putExtra("needMechanic", 1);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Handles the reply to a favourite save or delete. type records which one was sent: true for
	 * save.
	 */
	private class CollectHandler extends Handler {

		private boolean type;

		public CollectHandler(boolean type) {
			this.type = type;
		}

		@Override
		public void handleMessage(Message msg) {
			// A non-null MsgModel shows the server's message. A null reply counts as failure, so
			// the checkbox goes back to its state before the click.
			MsgModel obj = (MsgModel) msg.obj;
			if (obj != null) {
				Toast.makeText(WorkerInfoActivty.this, obj.getMsg(),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(WorkerInfoActivty.this, "系统异常",
						Toast.LENGTH_LONG).show();

				// 请求失败时恢复勾选状态
				if (type) {
					collectionCb.setChecked(false);
				} else {
					collectionCb.setChecked(true);
				}
			}
		}

	}

	/**
	 * Receives the parsed WorkerInfoModel for the request made in initData and stores it in
	 * workerInfo, where the click handlers read it.
	 */
	private class WorkerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			// 重新初始化界面

			workerInfo = (WorkerInfoModel) msg.obj;

			if (workerInfo != null) {

				// A false status shows the reply's message and closes the page, as does a null
				// reply below.
				if (workerInfo.isStatus()) {

					ImageLoader.getInstance().displayImage(
							UrlString.DOMAIN
									+ workerInfo.getMechanic_head_image(),
							workerImage);
					list.addAll(workerInfo.getMaintenance_order_list());
					adapter.notifyDataSetChanged();

					workerName.setText(workerInfo.getMechanic_name());
					concernTimeText.setText("均价：￥"
							+ workerInfo.getAverage_price() + "   接单数："
							+ workerInfo.getMechanic_form_count());
					// A non-empty rank string is parsed as an integer and used as the number of
					// stars.
					if (workerInfo.getMechanic_rank() != null
							&& !workerInfo.getMechanic_rank().equals("")) {
						star.setNumStars(Integer.parseInt(workerInfo
								.getMechanic_rank()));
					}
					professionalFraction.setText(workerInfo
							.getProfessional_score());
					communicateFraction.setText(workerInfo
							.getCommunication_score());
					punctualFraction.setText(workerInfo.getOntime_score());
					districtAddInformation.setText(workerInfo
							.getBusiness_circle());
					customerComment.setText("顾客评论("
							+ workerInfo.getMechaniccomment_all() + ")");
					// The favourite box reflects the server's stored state for this user.
					collectionCb.setChecked(workerInfo.isCollect_status());

					if (workerInfo.getAge() != null
							&& !workerInfo.getAge().equals("")) {
						ageTxt.setText("年龄：" + workerInfo.getAge());
					}

					if (workerInfo.getWork_age() != null
							&& !workerInfo.getWork_age().equals("")) {
						workAgeTxt.setText("工龄：" + workerInfo.getWork_age());
					}

					if (workerInfo.getMechanic_rank() != null
							&& !workerInfo.getMechanic_rank().equals("")) {
						rankTxt.setText("等级：" + workerInfo.getMechanic_rank());
					}

					// Each image in the list loads into the matching images slot and is made
					// visible. A list of two, for example, fills image1 and image2 and leaves
					// image3 as laid out.
					for (int i = 0; i < workerInfo.getImage_list().size(); i++) {
						ImageLoader.getInstance().displayImage(UrlString.DOMAIN
								+ workerInfo.getImage_list().get(i).getImg_url(), images[i]);
						
						images[i].setVisibility(View.VISIBLE);
					}

					// Returns to the top after the content changes, so the page opens at the
					// header.
					scrollView.smoothScrollTo(0, 0);

				} else {
					Toast.makeText(WorkerInfoActivty.this,
							workerInfo.getMsg(), Toast.LENGTH_LONG).show();
					WorkerInfoActivty.this.finish();
				}
			} else {
				Toast.makeText(WorkerInfoActivty.this, "系统异常",
						Toast.LENGTH_LONG).show();
				WorkerInfoActivty.this.finish();
			}

		}
	}
}
