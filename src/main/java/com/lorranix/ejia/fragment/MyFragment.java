/*
 * Shows the signed-in member's profile header (avatar, ID, nickname, level, coins, coupons,
 * points) above a three-page ViewPager (menu, friends, coin-to-points exchange), and routes every
 * click through the one onClick switch. onActivityCreated calls initView, which finds the views
 * and reads userInfo from the app context, and then initUserMsg, which renders that user or a
 * login prompt. Screens that can change the account set the static isRefresh flag, so the next
 * onResume fetches fresh member data. Avatar changes go openCall popup, then camera or gallery,
 * then onActivityResult, AppUtils.systemCropImage and onCrop, which uploads the image. Server
 * replies arrive on Handlers given to HttpUtil, and a null msg.obj means no parsed reply.
 */
package com.lorranix.ejia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.AccountRechargeActivity;
import com.lorranix.ejia.CollectionCenterActivity;
import com.lorranix.ejia.CouponsActivity;
import com.lorranix.ejia.GetCodesActivity;
import com.lorranix.ejia.MainActivity;
import com.lorranix.ejia.MyInvoiceActivity;
import com.lorranix.ejia.MyMechanicActivity;
import com.lorranix.ejia.PersonalDataActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.ShareActivity;
import com.lorranix.ejia.UserAddressActivity;
import com.lorranix.ejia.UserLoginActivity;
import com.lorranix.ejia.adapter.ViewPagerAdapter;
import com.lorranix.ejia.app.AppUtils;
import com.lorranix.ejia.app.Constant;
import com.lorranix.ejia.bean.CoinsConverPointsMode;
import com.lorranix.ejia.bean.HeadImageModel;
import com.lorranix.ejia.bean.ShareMsgModel;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.listener.OnGalleryCropListener;
import com.lorranix.ejia.listener.OnTitleLeftClickListener;
import com.lorranix.ejia.myfriend.MyFriendListActivity;
import com.lorranix.ejia.myfriend.MyShareActivity;
import com.lorranix.ejia.parser.CoinsConverPointsParser;
import com.lorranix.ejia.parser.HeadImageParser;
import com.lorranix.ejia.parser.ShareMsgParser;
import com.lorranix.ejia.parser.UserInfoParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.ShareUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;
import com.lorranix.ejia.widght.PopupWindow;
import com.lorranix.ejia.widght.RemoveDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MyFragment extends BaseFragment implements SocializeListeners.SnsPostListener,OnGalleryCropListener {
	/**
	 * Static, so it is shared by every instance; onClick sets it before opening personal data,
	 * recharge or invitation, and onResume reads it through getData and then clears it, so each
	 * return refetches at most once.
	 */
	public static boolean isRefresh = false;
	private TextView collectionNumTxt;
	private TextView mechanicNumTxt;
	private RelativeLayout myCollection;// 我的收藏
	private RelativeLayout commonAddress;// 常用地址
	private RelativeLayout userRecharge;// 账户充值
	private RelativeLayout myInvoice;// 我的发票
	private RelativeLayout myMechanic;// 我的技师
	private RelativeLayout myFrends;// 我的小伙伴
	private LinearLayout personalLayout;// 个人资料界面
	private TextView goldText;
	private TextView couponsText;
	private TextView integralText;
	private RelativeLayout invitationLayout; // 邀请有礼

	private TextView memberIdText;
	private TextView nickNametext;
	private TextView goldNumber;
	private TextView couponsNumber;
	private TextView integralNumber;
	private TextView friendNumTxt;// 我的小伙伴
	private TextView logoutTxt;
	private ImageView shareImg;// 分享
	private ImageView userImage;
	private ImageView userLevel;
	private ImageView codesImage;
	private RelativeLayout nouserlogin;
	private RelativeLayout userLayout;
	private RelativeLayout leveLayout;
	private TextView userLeveTxt;
	private TextView concernTimeText;
	private TextView accountTxt;
	private Button userlogin;
	private TextView manager; //掌柜条件
	private PopupWindow popW;
	private MainActivity activity;
	private RelativeLayout couponsLayout;
	/**
	 * Target file for the camera photo; it is only assigned in the take_phone_txt case and is null
	 * until then, and onActivityResult passes it to the crop helper.
	 */
	private File path;
	/**
	 * Order sets the pager indexes: 0 is the menu page, 1 the friends page, 2 the exchange page;
	 * setMyFriend, tabJump and the exchange click rely on these numbers.
	 */
	private List<View> listViews;// Tab页面列表
	private View myView, friendsView, exchangeView;
	private RelativeLayout myFriendsLayout;// 我的小伙伴
	private RelativeLayout managerShareLayout;// 掌柜分享
	private RelativeLayout exchangeLayout; // 申请兑换积分
	private EditText exchangeEdt; // 兑换有效金币数
	private TextView exchangeTxt;
	private TextView numTxt; // 我的小伙伴共**人
	private ViewPager mPager;
	/**
	 * Last share-reward reply; only MsgHandler writes it.
	 */
	private ShareMsgModel shareInfo;// 分享赋金币
	private LinearLayout allLayout;
	/**
	 * Null means logged out; initUserMsg and checkUserLogin branch on it, and logout and
	 * onActivityResult replace it.
	 */
	private UserInfoModel userInfo;
	private TextView commonAddressTxt;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_* attributes from the XML are not
		// applied; the fragment manager attaches the returned view.
		return inflater.inflate(R.layout.fragment_my, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Share platforms are configured here, before any click can reach ShareUtil.openShare.
		ShareUtil.configPlatforms(getActivity());
		// initView must run first: initUserMsg writes to the views it finds and reads the userInfo
		// it loads.
		initView();
		initUserMsg();
	}

	/**
	 * 加载组件
	 */
	private void initView() {
		// The cast assumes the host is MainActivity; any other host throws ClassCastException
		// here.
		activity = (MainActivity) getActivity();
		userInfo = activity.appContext.userInfo();
		mPager = (ViewPager) getView().findViewById(R.id.vPager);
		allLayout = (LinearLayout) getView().findViewById(R.id.allLayout);
		personalLayout = (LinearLayout) getView().findViewById(
				R.id.personalLayout);
		// The three pager pages are inflated on their own, so their children are looked up on
		// these views rather than on getView(), which does not contain them.
		LayoutInflater lf = LayoutInflater.from(getActivity());
        myView = lf.inflate(R.layout.fragment_my_item, null);
  		friendsView = lf.inflate(R.layout.view_my_friends, null);
  		exchangeView = lf.inflate(R.layout.view_myfriends_tab3, null);
		nouserlogin = (RelativeLayout) getView().findViewById(R.id.nouserlogin);
		userLayout = (RelativeLayout) getView().findViewById(R.id.userLayout);
		leveLayout = (RelativeLayout) getView().findViewById(R.id.leveLayout);
		couponsLayout = (RelativeLayout) getView().findViewById(R.id.coupons_layout);// 优惠券

		collectionNumTxt = (TextView) myView.findViewById(R.id.collection_num_txt);
		mechanicNumTxt = (TextView) myView.findViewById(R.id.mechanic_num_txt);
		myCollection = (RelativeLayout) myView.findViewById(R.id.myCollection);
		commonAddress = (RelativeLayout) myView.findViewById(R.id.commonAddress);
		userRecharge = (RelativeLayout) myView.findViewById(R.id.userRecharge);
		myInvoice = (RelativeLayout) myView.findViewById(R.id.myInvoice);
		myMechanic = (RelativeLayout) myView.findViewById(R.id.myMechanic);
		myFrends = (RelativeLayout) myView.findViewById(R.id.myFrends);
		invitationLayout = (RelativeLayout) myView.findViewById(R.id.invitation_polite);
		commonAddressTxt = (TextView) myView.findViewById(R.id.common_address_txt);
		goldText = (TextView) exchangeView.findViewById(R.id.goldText);
		couponsText = (TextView) exchangeView.findViewById(R.id.couponsText);
		integralText = (TextView) exchangeView.findViewById(R.id.integralText);
		exchangeTxt = (TextView) exchangeView.findViewById(R.id.exchange_txt);
		exchangeEdt = (EditText) exchangeView.findViewById(R.id.exchange_edt);
		// Every click listener in this fragment is the fragment itself; onClick tells them apart
		// by view id.
		exchangeTxt.setOnClickListener(this);
		myFriendsLayout = (RelativeLayout) friendsView
				.findViewById(R.id.myFriendsLayout);
		managerShareLayout = (RelativeLayout) friendsView
				.findViewById(R.id.managerShareLayout);
		exchangeLayout = (RelativeLayout) friendsView
				.findViewById(R.id.exchangeLayout);
		numTxt = (TextView) friendsView.findViewById(R.id.num_txt);
		myCollection.setOnClickListener(this);// 给我的收藏添加全局监听
		commonAddress.setOnClickListener(this);// 给我的地址添加全局监听
		userRecharge.setOnClickListener(this);// 给账户充值添加全局监听
		myInvoice.setOnClickListener(this);// 给我的发票添加全局监听
		myMechanic.setOnClickListener(this);// 给我的技师添加全局监听
		myFrends.setOnClickListener(this);// 给我的小伙伴添加全局监听
		personalLayout.setOnClickListener(this);

		invitationLayout.setOnClickListener(this);
		myFriendsLayout.setOnClickListener(this);
		managerShareLayout.setOnClickListener(this);
		exchangeLayout.setOnClickListener(this);
		couponsLayout.setOnClickListener(this);

		listViews = new ArrayList<View>();
		listViews.add(myView);
		listViews.add(friendsView);
		listViews.add(exchangeView);
		// The pager gets exactly three pages, in the order added above.
		mPager.setAdapter(new ViewPagerAdapter(listViews, null));

		shareImg = (ImageView) getView().findViewById(R.id.otherImage);
		userLevel = (ImageView) getView().findViewById(R.id.userLevel);
		userImage = (ImageView) getView().findViewById(R.id.userImage);
		codesImage = (ImageView) getView().findViewById(R.id.codesImage);
		shareImg.setOnClickListener(this); // 分享
		userImage.setOnClickListener(this);
		codesImage.setOnClickListener(this);
		memberIdText = (TextView) getView().findViewById(R.id.memberIdText);
		nickNametext = (TextView) getView().findViewById(R.id.nickNametext);
		manager = (TextView) getView().findViewById(R.id.manager);
		goldNumber = (TextView) getView().findViewById(R.id.goldNumber);
		couponsNumber = (TextView) getView().findViewById(R.id.couponsNumber);
		integralNumber = (TextView) getView()
				.findViewById(R.id.integralNumber);
		friendNumTxt = (TextView) myView.findViewById(R.id.friendNumTxt);
		logoutTxt = (TextView) myView.findViewById(R.id.logout_txt);
		userLeveTxt = (TextView) getView().findViewById(R.id.userLeveTxt);
		concernTimeText = (TextView) getView().findViewById(
				R.id.concernTimeText);
		accountTxt = (TextView) getView().findViewById(R.id.account_txt);

		userlogin = (Button) getView().findViewById(R.id.userlogin);
		userlogin.setOnClickListener(this);
		logoutTxt.setOnClickListener(this);
		// A "friend" argument set to true opens the fragment straight on the friends page.
		if(getArguments() != null && getArguments().getBoolean("friend", false)){
			setMyFriend();
		}
	}

	/**
	 * 初始化用户信息
	 */
	private void initUserMsg() {
		// Logged out: the header and level rows are hidden and only the login prompt is shown.
		if (userInfo == null) {
			userLayout.setVisibility(View.GONE);
			leveLayout.setVisibility(View.GONE);
			nouserlogin.setVisibility(View.VISIBLE);
		} else {
			// The head URL is stored relative and is prefixed with UrlString.DOMAIN before
			// loading.
			ImageLoader.getInstance().displayImage(UrlString.DOMAIN+userInfo.getHead_url(), userImage);
			userLayout.setVisibility(View.VISIBLE);
			leveLayout.setVisibility(View.VISIBLE);
			nouserlogin.setVisibility(View.GONE);
			memberIdText.setText("会员ID："+userInfo.getMember_id_num());
			nickNametext.setText("昵称："+userInfo.getReal_name());
			// Integer.parseInt throws NumberFormatException if this field is null or not an
			// integer string, which stops the rest of the rendering.
			if(Integer.parseInt(userInfo.getMember_zhang_gui())==1){
				manager.setText("掌柜：是");
			}else{
				manager.setText("掌柜：否");
			}
			goldNumber.setText(userInfo.getMember_gold_coins());
			couponsNumber.setText(userInfo.getMember_coupons());
			integralNumber.setText(userInfo.getMember_usable_points());
			goldText.setText(userInfo.getMember_gold_coins());
			couponsText.setText(userInfo.getMember_total_points());
			integralText.setText(userInfo.getMember_usable_points());
			friendNumTxt.setText(userInfo.getMember_little_buddy());
			numTxt.setText(userInfo.getMember_little_buddy() + "人");
			// Level is shown out of a fixed 15, e.g. rank "3" displays as "3/15".
			userLeveTxt.setText(userInfo.getMember_rank()+"/"+15);
			concernTimeText.setText("关注时间："+userInfo.getMember_register_date());
			collectionNumTxt.setText(userInfo.getMember_my_collect());
			mechanicNumTxt.setText(userInfo.getMember_my_mechanic());
			accountTxt.setText(userInfo.getMember_usable_money());
			// Ranks 0 to 4 each have their own badge; every other value, including negatives and
			// values above 4, uses the lv5 badge, so rank 9 shows lv5.
			int rank = Integer.parseInt(userInfo.getMember_rank());
			if(rank == 0){
				userLevel.setImageResource(R.drawable.wode_lv0);
			} else if(rank == 1){
				userLevel.setImageResource(R.drawable.wode_lv1);
			} else if(rank == 2){
				userLevel.setImageResource(R.drawable.wode_lv2);
			} else if(rank == 3){
				userLevel.setImageResource(R.drawable.wode_lv3);
			} else if(rank == 4){
				userLevel.setImageResource(R.drawable.wode_lv4);
			} else {
				userLevel.setImageResource(R.drawable.wode_lv5);
			}
		}
	}
	
	/**
	 * Switches to page 1 and gives the title bar a back action that returns to page 0 and restores
	 * the plain title; the mPager check turns a call made before initView into a no-op.
	 */
	public void setMyFriend(){
		if(mPager != null){
			mPager.setCurrentItem(1);
			activity.changeTitle("我的小伙伴", true, new OnTitleLeftClickListener() {
				@Override
				public void onLeftClick() {
					mPager.setCurrentItem(0);
					activity.changeTitle("我的", false, null);
				}
			});
		}
	}

	/**
	 * Builds the bottom photo-source popup; its three TextViews are handled in onClick
	 * (take_phone_txt, gallery_txt, cancle), and each of those cases dismisses popW.
	 */
	private void openCall() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_head_ico, null);
		TextView takePhone = (TextView) view.findViewById(R.id.take_phone_txt);
		TextView gallery = (TextView) view.findViewById(R.id.gallery_txt);
		TextView cancle = (TextView) view.findViewById(R.id.cancle);
		takePhone.setOnClickListener(this);
		gallery.setOnClickListener(this);
		cancle.setOnClickListener(this);
		popW = new PopupWindow(getActivity(),
				((MainActivity) getActivity()).parentLayout, view,
				R.style.AnimationPreview);
		popW.showPopupWindow(Gravity.BOTTOM, 0, 0);
		popW.backgroundAlpha(0.9f);
	}
	
	/**
	 * Handles the coins-to-points reply: on success it updates the header and exchange page and
	 * saves the changed totals into the app context user under "userInfo"; on failure it toasts
	 * the server message; a null model is ignored with no message.
	 */
	private void coinsConverPoints(CoinsConverPointsMode model){
		if(model != null){
			if(model.isStatus()){
				goldNumber.setText(model.getTotal_coins());
				integralNumber.setText(model.getUsable_points());
				goldText.setText(model.getTotal_coins());
				couponsText.setText(model.getTotal_points());
				integralText.setText(model.getUsable_points());
				activity.appContext.userInfo().setMember_gold_coins(model.getTotal_coins());
				activity.appContext.userInfo().setMember_usable_points(model.getUsable_points());
				activity.appContext.userInfo().setMember_total_points(model.getTotal_points());
				activity.appContext.saveObjectTo(activity.appContext.userInfo(), "userInfo");
			} else {
				Toast.makeText(activity, model.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Reloads the member by the app context user's id; a successful reply replaces both the app
	 * context user and the local copy and re-renders, while a failure or a null reply only shows a
	 * toast.
	 */
	private void refreshData(){
		String url = MessageFormat.format(UrlString.DOMAIN + "memberForPhoneAction!findByMember.action?memberId={0}", activity.appContext.userInfo().getId());
		HttpUtil.post(activity, url, new UserInfoParser(), new Handler(){
			@Override
			public void handleMessage(Message msg) {
				UserInfoModel model = (UserInfoModel)msg.obj;
				if(model != null){
					if(model.getStatus()){
						activity.appContext.setUserInfo(model);
						MyFragment.this.userInfo = model;
						initUserMsg();
					} else {
						Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getActivity(), "获取数据失败，请稍候再试", Toast.LENGTH_LONG).show();
				}
			}
		}, new MessageDialog(getActivity()));
	}
	
	/**
	 * Fetches only when the app reports a login and a screen set isRefresh; any exception is
	 * printed and swallowed so onResume still completes.
	 */
	private void getData(){
		try{
			if(activity.appContext.getLogin()){
				if(isRefresh){
					refreshData();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getData();
		// Cleared whether or not a fetch ran, so later resumes stay quiet until a click sets the
		// flag again.
		isRefresh = false;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used by both the login and common-address launches; any non-null
		// result with that code is read as a serialized UserInfoModel under "userInfo" and
		// rendered.
		if (requestCode == 1 && data != null) {
			userInfo = (UserInfoModel)data.getSerializableExtra("userInfo");
			initUserMsg();
		}
		// Every result, code 1 included, is also handed to the crop helper with the camera path
		// and this fragment as the crop listener; a finished crop comes back through onCrop.
		AppUtils.systemCropImage(getActivity(), this, requestCode, data, path, this);
	}

	/**
	 * Handles the avatar upload reply; on success it stores the new head URL in the app context
	 * user and saves it, and it does not reload the image because onCrop already showed the local
	 * file.
	 */
	private class IcoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HeadImageModel model = (HeadImageModel)msg.obj;
			if(model != null){
				if(model.getStatus()){
					activity.appContext.userInfo().setHead_url(model.getHead_url());
					activity.appContext.saveObjectTo(activity.appContext.userInfo(), "userInfo");
				} else {
					Toast.makeText(activity, model.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One Intent serves every case that uses setClass; only the case that runs fills it in.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.codesImage:
			if (checkUserLogin()) {
				intent.setClass(getActivity(), GetCodesActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.userImage:
			openCall();
			break;
		case R.id.coupons_layout:
			if (checkUserLogin()) {
				startActivity(new Intent(getActivity(),
						CouponsActivity.class));
			}
			break;
		case R.id.personalLayout:
			if (checkUserLogin()) {
				// Set before launching so that onResume refetches the profile when the user comes
				// back.
				isRefresh = true;
				intent.setClass(getActivity(), PersonalDataActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.otherImage:
			ShareUtil.openShare(this);
			break;
		case R.id.userlogin:
			intent.setClass(getActivity(), UserLoginActivity.class);
			intent.putExtra("activity", 1);
			// Launched for result with code 1 so that onActivityResult can pick up the logged-in
			// user.
			startActivityForResult(intent, 1);
			break;
		case R.id.myCollection:
			if (checkUserLogin()) {
				intent.setClass(getActivity(), CollectionCenterActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.commonAddress:
			if (checkUserLogin()) {
				intent.setClass(getActivity(), UserAddressActivity.class);
				intent.putExtra("type", 1);
				// Also uses code 1, so its result goes through the same userInfo branch in
				// onActivityResult.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.userRecharge:
			if (checkUserLogin()) {
				isRefresh = true;
				intent.setClass(getActivity(), AccountRechargeActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.myInvoice:
			if (checkUserLogin()) {
				intent.setClass(getActivity(), MyInvoiceActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.myMechanic:
			if (checkUserLogin()) {
				intent.setClass(getActivity(), MyMechanicActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.invitation_polite:
			// Unlike most menu items, this one opens without checkUserLogin.
			isRefresh = true;
			startActivity(new Intent(getActivity(),
					ShareActivity.class));
			break;
		case R.id.myFrends:
			if (checkUserLogin()) {
				setMyFriend();
			}
			break;
		// On confirm, the user is cleared locally and in the app context, the null user is saved,
		// the login prompt is shown and the header counters are reset to "0"; the pager pages keep
		// their old text.
		case R.id.logout_txt:{
		RemoveDialog dialog = new RemoveDialog("确定退出登录吗？");
		dialog.setListener(new RemoveDialog.OnEnterListener() {
			@Override
			public void onEnter() {
				userInfo = null;
				activity.appContext.setUserInfo(userInfo);
				activity.appContext.logoutLogin();
				activity.appContext.saveObjectTo(userInfo, "userInfo");
				userLayout.setVisibility(View.GONE);
				leveLayout.setVisibility(View.GONE);
				nouserlogin.setVisibility(View.VISIBLE);
				goldNumber.setText("0");
				couponsNumber.setText("0");
				integralNumber.setText("0");
				accountTxt.setText("0");
			}
		});
		dialog.show(getActivity().getFragmentManager(), null);
		break;}
		case R.id.cancle:
			popW.dismiss();
			break;
		case R.id.take_phone_txt: {
			Intent intentPhone = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The photo goes to the public DCIM folder under a millisecond-stamped name, so each
			// capture gets a new file.
			path = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					"temp" + System.currentTimeMillis() + ".jpg");
			intentPhone.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(path));
			startActivityForResult(intentPhone, Constant.TAKEPHOTO_REQ_CODE);
			popW.dismiss();
			break;
		}
		case R.id.gallery_txt: {
			Intent intentGallery = new Intent(Intent.ACTION_PICK, null);
			intentGallery.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentGallery, Constant.GALLERY_REQ_CODE);
			popW.dismiss();
			break;
		}
		case R.id.myFriendsLayout:
			intent.setClass(getActivity(), MyFriendListActivity.class);
			startActivity(intent);
			break;
		case R.id.managerShareLayout:
			intent.setClass(getActivity(), MyShareActivity.class);
			startActivity(intent);
			break;
		case R.id.exchangeLayout:
			// The pager has three pages and ViewPager clamps the index to the last one, so 4 lands
			// on the exchange page (index 2).
			mPager.setCurrentItem(4);
			// The header block is hidden while the exchange page is open; tabJump's back action
			// makes it visible again.
			allLayout.setVisibility(View.GONE);
			tabJump("申请兑换积分");
			break;
		case R.id.exchange_txt:
			// One to nine digits only, so parseInt cannot overflow (999,999,999 is below
			// Integer.MAX_VALUE); an empty field, letters or ten digits get the toast.
			if(exchangeEdt.getText().toString().matches("\\d{1,9}")){
				// The request goes out only if the amount does not exceed the coins shown on the
				// exchange page, e.g. 120 against 300 passes and 500 against 300 is refused;
				// parseInt on goldText throws if that text is not an integer string.
				if(Integer.parseInt(exchangeEdt.getText().toString()) <= Integer.parseInt(goldText.getText().toString())){
					// The request uses the app context user's member ID number and the typed coin
					// amount.
					String url = MessageFormat.format(UrlString.DOMAIN + "memberFengXiangForPhoneAction!coinsConvertPoints.action?memberIdNum={0}&coins={1}", activity.appContext.userInfo().getMember_id_num(), exchangeEdt.getText().toString());
					HttpUtil.post(activity, url, new CoinsConverPointsParser(), new Handler(){
						@Override
						public void handleMessage(Message msg) {
							coinsConverPoints((CoinsConverPointsMode)msg.obj);
						}
					}, new MessageDialog(activity));
				} else {
					Toast.makeText(getActivity(), "请输入有效金币数", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(getActivity(), "请输入有效金币数", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 分享成功后（短信除外）通知服务器，领取分享奖励
	 */
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// A reward is requested only for a share that reports code 200, was not sent by SMS, and
		// was made while logged in.
		if(eCode == 200 && platform != SHARE_MEDIA.SMS && userInfo != null){
			String url = MessageFormat.format(UrlString.DOMAIN + "shareForPhoneAction!share.action?memberIdNum={0}", userInfo.getMember_id_num());
			HttpUtil.post(getActivity(), url, new ShareMsgParser(), new MsgHandler(), new MessageDialog(getActivity()));
		}
	}
	

	/**
	 * Gives the title a two-step back: the first press returns to the friends page and restores
	 * the header, and that title's own back returns to page 0.
	 */
	public void tabJump(String titleTop) {
		activity.changeTitle(titleTop, true, new OnTitleLeftClickListener() {
			@Override
			public void onLeftClick() {
				mPager.setCurrentItem(1);
				activity.changeTitle("我的小伙伴", true, new OnTitleLeftClickListener() {
					@Override
					public void onLeftClick() {
						mPager.setCurrentItem(0);
						activity.changeTitle("我的", false, null);
					}
				});
				allLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Checks the fragment's own userInfo, not the app context login flag, and shows a toast when
	 * it is null.
	 */
	public boolean checkUserLogin() {
		if (userInfo == null) {
			Toast.makeText(getActivity(), "您还没有登录账号，请先登录！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * 我的分享赠送的金币
	 */
	private class MsgHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			shareInfo = (ShareMsgModel)msg.obj;
			if(shareInfo != null){
				if(shareInfo.isSuccess()){
					String str = "";
					// A coin count is appended to the server message only when coins is above
					// zero; zero or less shows the message alone.
					if(shareInfo.getCoins()>0){
						str = ","+"获得"+shareInfo.getCoins()+"金币!!!";
					}
					Toast.makeText(getActivity(), shareInfo.getMsg()+str, Toast.LENGTH_LONG).show();
					// Only the gold coin total is updated and saved; points and coupons are left
					// as they were.
					activity.appContext.userInfo().setMember_gold_coins(shareInfo.getTotal_coins());
					activity.appContext.saveObjectTo(activity.appContext.userInfo(), "userInfo");
					goldText.setText(shareInfo.getTotal_coins());
					goldNumber.setText(shareInfo.getTotal_coins());
				} else {
					Toast.makeText(getActivity(), shareInfo.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	@Override
	public void onCrop(String crop_img_path) {
		// The cropped file is shown right away from Constant.APPDIR, before the upload finishes.
		ImageLoader.getInstance().displayImage("file://"+Constant.APPDIR+crop_img_path, userImage);
		String url = MessageFormat.format(UrlString.DOMAIN + "memberForPhoneAction!uploadMemberHeadImage.action?memberId={0}", activity.appContext.userInfo().getId());
		Map<String, File> file = new HashMap<String, File>();
		// The server receives the image under the form field name "uploadfile".
		file.put("uploadfile", new File(Constant.APPDIR+crop_img_path));
		HttpUtil.file(activity, url, new HeadImageParser(), new IcoHandler(), file, new MessageDialog(activity));
	}
}
