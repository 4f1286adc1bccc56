/*
 * Hosts the four bottom-menu tabs and checks for a newer app version at start. Tab clicks reach
 * onClick, which creates tab fragments when first needed and hands them to show. show swaps the
 * fragment in, highlights the menu item from menuItems and sets the title. The version request
 * posted in onCreate returns to updateHandler, which compares the server's update number with the
 * installed versionCode. The order tab needs a login; otherwise the login screen starts with
 * request code 2, and onActivityResult opens the orders once it returns data.
 */
package com.lorranix.ejia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorranix.ejia.app.AppUtils;
import com.lorranix.ejia.bean.UpdateEditionModel;
import com.lorranix.ejia.fragment.MainFragment;
import com.lorranix.ejia.fragment.MoreFragment;
import com.lorranix.ejia.fragment.MyFragment;
import com.lorranix.ejia.fragment.OrderFragment;
import com.lorranix.ejia.parser.UpdateEditionParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UMenuSelect;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity
{
	
	/**
	 * 底部菜单
	 */
	private RadioButton mainRdb, orderRdb, myRdb, moreRdb;

	/**
	 * Maps each tab button id to two drawables: index 0 is the default image and index 1 the
	 * selected one, both handed to UMenuSelect whenever the selected tab changes.
	 */
	public Map<Integer, int[]> menuItems; // 底部菜单数组

	public RelativeLayout parentLayout; // 父布局
	public LinearLayout menuLayout; // 底部菜单布局
	/**
	 * Created once in initView and never replaced, so show can always reach its title views.
	 */
	private MainFragment mainFrm = null; // 主页面碎片
	private OrderFragment orderFrg = null; // 订单页面碎片
	public MyFragment myFrg = null; // 我的页面碎片
	private MoreFragment moreFrg = null; // 更多页面碎片

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_main);
		initView();
		// Must run before any tab click, because show reads menuItems.
		initMenuButton();
		
		String url = UrlString.DOMAIN + "appVersionForPhoneAction!showAndroidAppVersion.action";
		// The parsed UpdateEditionModel comes back through updateHandler as msg.obj.
		HttpUtil.post(this, url, new UpdateEditionParser(), updateHandler, null);
	}

	/**
	 * 初始化页面
	 */
	private void initView()
	{
		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);

		mainRdb = (RadioButton) findViewById(R.id.main_rdb);
		orderRdb = (RadioButton) findViewById(R.id.order_rdb);
		myRdb = (RadioButton) findViewById(R.id.my_rdb);
		moreRdb = (RadioButton) findViewById(R.id.more_rdb);

		mainRdb.setOnClickListener(this);
		orderRdb.setOnClickListener(this);
		myRdb.setOnClickListener(this);
		moreRdb.setOnClickListener(this);
		// 进入主页面

		mainFrm = new MainFragment();
		ViewUtil.mainFragment(this, mainFrm, R.id.fragment_layout);
		mainFrm.showTitle(this);

	}

	private void initMenuButton()
	{
		menuItems = new HashMap<Integer, int[]>();
		menuItems.put(R.id.main_rdb, new int[] { R.drawable.main_default, R.drawable.main_select });
		menuItems.put(R.id.order_rdb, new int[] { R.drawable.order_default, R.drawable.order_select });
		menuItems.put(R.id.my_rdb, new int[] { R.drawable.my_default, R.drawable.my_select });
		menuItems.put(R.id.more_rdb, new int[] { R.drawable.more_default, R.drawable.more_select });

		UMenuSelect.setMenuItemSelectedStatus(this, menuLayout, R.id.main_rdb, menuItems);
	}

	private void show(final Fragment fragment, boolean isMenuShow, int rid, String title)
	{
		ViewUtil.switchFragment(MainActivity.this, fragment, R.id.fragment_layout);
		UMenuSelect.setMenuItemSelectedStatus(MainActivity.this, menuLayout, rid, menuItems);
		changeTitle(title, false, null);
		// Only the home title keeps the city label and call icon visible; any other title hides
		// them.
		if (title.equals(getResources().getString(R.string.e_home)))
		{
			mainFrm.cityTxt.setVisibility(View.VISIBLE);
			mainFrm.callImg.setVisibility(View.VISIBLE);
		}
		else
		{
			mainFrm.cityTxt.setVisibility(View.GONE);
			mainFrm.callImg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns the installed versionCode, or 0 if the lookup throws, so a failed lookup makes any
	 * positive server number look newer.
	 */
	public int getVersion()
	{
		int version = 0;
		try
		{
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionCode;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return version;
	}

	Handler updateHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{

			UpdateEditionModel model = (UpdateEditionModel) msg.obj;

			if (model != null)
			{
				int versionCurrent = getVersion();
				String appVersion = model.getAppVersion();
				String appUpdateNum = model.getAppUpdateNum();
				String url = model.getUrl();
				// Each of the three fields must be non-null, non-empty and not the literal text
				// "null"; otherwise a parse-error toast is shown.
				if (appVersion != null && !appVersion.equals("") && !appVersion.equals("null") && appUpdateNum != null
						&& !appUpdateNum.equals("") && !appUpdateNum.equals("null") && url != null && !url.equals("")
						&& !url.equals("null"))
				{
					int versionServer = Integer.parseInt(appUpdateNum);
					// Strictly greater only: installed 3 with server "5" opens the dialog, while
					// server "3" shows the up-to-date toast.
					if (versionCurrent < versionServer)
					{
						upDataDialog(url);
					}
					else
					{
						Toast.makeText(MainActivity.this, "当前已是最新版本!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(MainActivity.this, "数据解析错误!", Toast.LENGTH_SHORT).show();
				}
			}
		};
	};

	/**
	 * 更新提示对话框
	 */
	private void upDataDialog(final String url)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this).setTitle("温馨提示")
				.setMessage("是否立即下载最新版本!").setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Uri uri = Uri.parse(url);
						// ACTION_VIEW lets the system choose an app for the download URL; the
						// negative button has no listener and only closes the dialog.
						Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(viewIntent);
						dialog.dismiss();
					}

				}).setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.main_rdb: // 主页面
			show(mainFrm, false, R.id.main_rdb, getResources().getString(R.string.e_home));
			break;
		case R.id.order_rdb: // 订单页面
			// The login screen gets extra "activity" 2 and request code 2, which onActivityResult
			// matches.
			if (appContext.getLogin())
			{
				if (orderFrg == null)
					orderFrg = new OrderFragment();
				show(orderFrg, false, R.id.order_rdb, getResources().getString(R.string.order));
			}
			else
			{
				Intent intent = new Intent(this, UserLoginActivity.class);
				intent.putExtra("activity", 2);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.my_rdb: // 我的页面
			if (myFrg != null)
			{
				// When sameFragment reports true, the click returns early and the refresh flag is
				// not set.
				if (ViewUtil.sameFragment(myFrg))
					return;
			}
			// A logged-in user always gets a new MyFragment; a logged-out user reuses the existing
			// one.
			if (appContext.getLogin())
				myFrg = null;

			if (myFrg == null)
				myFrg = new MyFragment();

			show(myFrg, false, R.id.my_rdb, getResources().getString(R.string.my));
			MyFragment.isRefresh = true;
			break;
		case R.id.more_rdb: // 更多页面
			if (moreFrg == null)
				moreFrg = new MoreFragment();
			show(moreFrg, false, R.id.more_rdb, getResources().getString(R.string.more));
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{ // 双击返回键退出程序
			AppUtils.exitBy2Click(MainActivity.this);
		}
		// False is returned for every key, including back after exitBy2Click.
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 2: // 登录后进入订单页面
			// Any returned Intent counts as a completed login whatever the resultCode; null data
			// leaves the current tab unchanged.
			if (data != null)
			{
				hideTitle(false);
				if (orderFrg == null)
					orderFrg = new OrderFragment();
				show(orderFrg, false, R.id.order_rdb, getResources().getString(R.string.order));
			}
			break;
		}
	}

	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
