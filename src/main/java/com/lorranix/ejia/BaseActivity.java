/*
 * Base screen that wraps each subclass in a shared layout with a title bar and a slot for content.
 * onCreate sets the base layout, looks up the application context and the activity manager, reads
 * the login flag and registers the activity with the manager; onDestroy passes it back to the
 * manager. Subclasses call changeTitle, addContentView, hideTitle or addTitle after
 * super.onCreate. They share one click handler, which routes the back button either to a custom
 * listener or to finish.
 */
package com.lorranix.ejia;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranix.ejia.app.AppContext;
import com.lorranix.ejia.app.AppManager;
import com.lorranix.ejia.fragment.DailyFragment;
import com.lorranix.ejia.fragment.WorkerFragment;
import com.lorranix.ejia.listener.OnTitleLeftClickListener;

/**
 * 基类
 */
public class BaseActivity extends Activity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	public AppContext appContext;
	public AppManager appManager;
	public DailyFragment dailyFrg = null;
	public WorkerFragment workerFrg = null;

	private LayoutInflater inflater;
	private LinearLayout baseLayout;
	private FrameLayout layout;
	private RelativeLayout titleLayout;
	private TextView backTxt, titleTxt;
	/**
	 * Set by changeTitle; while it is null, the back button simply finishes the activity.
	 */
	private OnTitleLeftClickListener leftListener = null;

	/**
	 * Copied from the application context once at creation, so it does not follow later login
	 * changes.
	 */
	public boolean isLogin = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because a window feature cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		// initView must run before initData, since initData reads appContext, which initView
		// assigns.
		initView();
		initData();
	};

	private void initView() {
		appContext = (AppContext) getApplication();
		appManager = AppManager.getAppManager();
		inflater = LayoutInflater.from(this);
		baseLayout = (LinearLayout) findViewById(R.id.base_layout);
		layout = (FrameLayout) findViewById(R.id.layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		backTxt = (TextView) findViewById(R.id.back_txt);
		titleTxt = (TextView) findViewById(R.id.title_txt);
		backTxt.setOnClickListener(this);
	}

	private void initData() {
		isLogin = appContext.getLogin();
		appManager.addActivity(this);
	}

	public void addContentView(int layoutResID) {
		// With a null parent the root element's layout attributes are dropped; the view is
		// appended after the base layout's existing children.
		View view = inflater.inflate(layoutResID, null);
		baseLayout.addView(view);
	}

	/**
	 * 显示或隐藏默认的标题条
	 */
	public void hideTitle(boolean isHide) {
		if (isHide) {
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 添加子类自定义标题条
	 * 
	 * @param mView
	 */
	public void addTitle(View mView) {
		// The default bar is hidden so only the custom one shows; removeTitle clears the custom
		// views but does not show the default bar again.
		titleLayout.setVisibility(View.GONE);
		layout.addView(mView);
	}

	/**
	 * 移除子类自定义标题条
	 */
	public void removeTitle() {
		layout.removeAllViews();
	}

	/**
	 * 改变默认标题条内容
	 * 
	 * @param mTitle
	 *            标题内容
	 * @param isShow
	 *            是否显示左侧按钮
	 * @param leftListener
	 *            左侧按钮点击监听事件
	 */
	public void changeTitle(String mTitle, boolean isShow,
			OnTitleLeftClickListener leftListener) {
		titleTxt.setText(mTitle);
		// Passing null restores the default back behaviour of finishing the activity.
		this.leftListener = leftListener;
		if (isShow) {
			backTxt.setVisibility(View.VISIBLE);
		} else {
			backTxt.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands this activity to the manager's finishActivity, pairing with the addActivity call
		// made in initData.
		appManager.finishActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_txt:
			if (leftListener != null) {
				leftListener.onLeftClick();
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}
}
