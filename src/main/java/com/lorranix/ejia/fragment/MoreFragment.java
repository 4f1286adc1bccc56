/*
 * Settings page: taps open information screens, with recruitment and complaints gated on login,
 * and a version check compares the server's update number with the installed versionCode. The
 * notification switch shows the inverse of the stored "notification" flag. A change while logged
 * out is reverted and redirects to login; while logged in it posts the new accept status and
 * updates the flag only when the server reports success. On failure the switch is reset from the
 * flag.
 */
package com.lorranix.ejia.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorranix.ejia.AboutUsActivity;
import com.lorranix.ejia.FeedbackActivity;
import com.lorranix.ejia.MainActivity;
import com.lorranix.ejia.NewsInformationActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.RecruitmentWorkerActivity;
import com.lorranix.ejia.ServiceRangeActivity;
import com.lorranix.ejia.UserLoginActivity;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.bean.UpdateEditionModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.parser.UpdateEditionParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CheckSwitchButton;
import com.lorranix.ejia.widght.MessageDialog;

import java.text.MessageFormat;

@SuppressLint("NewApi")
public class MoreFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;
	private RelativeLayout ejiaNews, serviceRange, aboutUs, recruitmentWork,
			userVote, updateVersion;
	private CheckSwitchButton checkBtn;
	private LocalStorage localStorage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_more, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		activity = (MainActivity) getActivity();
		localStorage=LocalStorage.getInstance(activity);
		ejiaNews = (RelativeLayout) getView().findViewById(R.id.ejiaNews);
		serviceRange = (RelativeLayout) getView().findViewById(
				R.id.serviceRange);
		aboutUs = (RelativeLayout) getView().findViewById(R.id.aboutUs);
		recruitmentWork = (RelativeLayout) getView().findViewById(
				R.id.recruitmentWork);
		userVote = (RelativeLayout) getView().findViewById(R.id.userVote);
		updateVersion = (RelativeLayout) getView().findViewById(
				R.id.updateVersion);
		checkBtn = (CheckSwitchButton) getView().findViewById(R.id.checkBtn);
		ejiaNews.setOnClickListener(this);
		serviceRange.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		recruitmentWork.setOnClickListener(this);
		userVote.setOnClickListener(this);
		updateVersion.setOnClickListener(this);
		// The switch is on when the stored flag is false, so the flag records that notifications
		// are declined; a missing value reads as the library's default.
		checkBtn.setChecked(!localStorage.getBoolean("notification"));
		checkBtn.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ejiaNews:// 资讯
			intent.setClass(getActivity(),NewsInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.recruitmentWork:// 招聘技工
			if (!activity.appContext.getLogin()) {
				startActivity(new Intent(getActivity(), UserLoginActivity.class));
			} else {
				intent.setClass(getActivity(),RecruitmentWorkerActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.serviceRange:// 服务范围
			intent.setClass(getActivity(), ServiceRangeActivity.class);
			startActivity(intent);
			break;
		case R.id.userVote:// 用户投诉
			if (!activity.appContext.getLogin()) {
				startActivity(new Intent(getActivity(), UserLoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(), FeedbackActivity.class));
			}
			break;
		case R.id.aboutUs:// 关于我们
			intent.setClass(getActivity(), AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.updateVersion:// 检查版本
			// Debounces the version check to one request per two seconds.
			if (isNotFastDoubleClick(2000)) {
				String url = UrlString.DOMAIN + "appVersionForPhoneAction!showAndroidAppVersion.action";
				HttpUtil.post(activity, url, new UpdateEditionParser(),updateHandler, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * isChecked is final because the response handler below reads it after this method has
	 * returned.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
		// Logged-out users are sent to login and the switch is put back without a request.
		if (!activity.appContext.getLogin()) {
			startActivity(new Intent(getActivity(), UserLoginActivity.class));
			// 恢复原状态，不再触发本监听
			checkBtn.setOnCheckedChangeListener(null);
			checkBtn.setChecked(!isChecked);
			checkBtn.setOnCheckedChangeListener(this);
			return;
		} else {
			String url;
			if(isChecked){
				// acceptStatus 1 accepts notifications and 0 declines them, keyed by the logged-in
				// user's id.
				url=MessageFormat.format(UrlString.DOMAIN + "memberForPhoneAction!setAccept.action?memberId={0}&acceptStatus={1}", activity.appContext.userInfo().getId(),1);
			}else{
				url=MessageFormat.format(UrlString.DOMAIN + "memberForPhoneAction!setAccept.action?memberId={0}&acceptStatus={1}", activity.appContext.userInfo().getId(),0);
			}
			HttpUtil.post(activity, url, new MsgParser(), new Handler(){
				public void handleMessage(Message msg) {
					MsgModel msgModel=(MsgModel) msg.obj;
					if(null!=msgModel){
						if(msgModel.getStatus()){
							if(isChecked){
								// Flag is stored inverted to match initView: switching on sends 1,
								// stores false, and the next initView shows setChecked(!false),
								// i.e. on.
								localStorage.putBoolean("notification", false);
							}else{
								localStorage.putBoolean("notification", true);
							}
						}else{
							checkBtn.setOnCheckedChangeListener(null);
							// On failure the switch is re-synced from the last stored flag with
							// the listener detached, so the reset does not send another request.
							checkBtn.setChecked(!localStorage.getBoolean("notification"));
							checkBtn.setOnCheckedChangeListener(MoreFragment.this);
							Toast.makeText(activity, msgModel.getMsg(), Toast.LENGTH_LONG).show();
						}
					}
				};
			}, new MessageDialog(activity));
		}
	}

	/**
	 * Starts at 0, so the first click always passes.
	 */
	protected long lastClickTime = 0;
	/**
	 * 距上次点击超过timelong毫秒时返回true
	 */
	protected boolean isNotFastDoubleClick(long timelong) {
		// Only an accepted click moves lastClickTime; e.g. with 2000, clicks at 10000 and 11500
		// give 1500 and the second is rejected, then 12100 gives 2100 and passes; a gap of exactly
		// 2000 is rejected.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		Log.d("时间差", timeD + "");
		boolean result = false;
		if (timeD > timelong) {
			result = true;
			lastClickTime = time;
		}
		return result;
	}

	/**
	 * Returns the installed versionCode, or 0 if the lookup fails, in which case any positive
	 * server number counts as newer.
	 */
	public int getVersion() {
		int version = 0;
		try {
			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(),
					0);
			version = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * A null model, as the parser may deliver, produces no feedback at all.
	 */
	Handler updateHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			UpdateEditionModel model = (UpdateEditionModel) msg.obj;
			if (null != model) {
				// 获取当前版本
				int versionCurrent = getVersion();
				String appVersion = model.getAppVersion();
				String appUpdateNum = model.getAppUpdateNum();
				final String url = model.getUrl();
				// Empty text and the literal string "null" both count as missing for version,
				// update number and URL.
				if (appVersion == null || appVersion.equals("")
						|| appVersion.equals("null") || appUpdateNum == null
						|| appUpdateNum.equals("") || appUpdateNum.equals("null") 
						|| url==null || url.equals("") || url.equals("null")) {
					Toast.makeText(activity, "数据解析错误!", Toast.LENGTH_SHORT)
							.show();

				} else {
					// appUpdateNum must be a decimal integer string; e.g. installed 5 against "6"
					// opens the dialog, while "5" shows the up-to-date toast.
					int versionServer = Integer.parseInt(appUpdateNum);
					if (versionCurrent < versionServer) {
						upDataDialog(url);
					} else {
						Toast.makeText(activity, "当前已是最新版本!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	};

	private void upDataDialog(final String url) {
		new AlertDialog.Builder(activity) // 创建一个AlertDialog对象
				.setTitle("温馨提示") // 设置AlertDialog的标题
				.setMessage("是否立即下载最新版本!") // 设置AlertDialog的提示信息
				.setPositiveButton("确定", // 设置AlertDialog的ＯＫ按钮文字
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
										// The download URL is opened with ACTION_VIEW, so a
										// browser or other handler does the download; the negative
										// button has no listener and only closes the dialog.
										Uri uri = Uri.parse(url);
										Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
										// 启动浏览器
										startActivity(viewIntent);
										dialog.dismiss();
									}
								})
				.setNegativeButton("取消", // 设置AlertDialog的取消按钮文字
						null).create().show(); // 创建和显示一个AlertDialog对象
	}
}
