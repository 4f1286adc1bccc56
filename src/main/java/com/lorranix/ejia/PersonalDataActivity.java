/*
 * Loads the logged-in member's profile from the server into the form, lets the user pick a gender
 * in a dialog, and submits the name and gender back. The field mSex connects the three steps: the
 * load handler sets it, the dialog changes it, and the submit sends it. Both requests use the
 * member id taken from appContext.userInfo() in initView.
 */
package com.lorranix.ejia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.bean.PersonalDataModel;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.parser.PersonalDataParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CircleImageView;
import com.lorranix.ejia.widght.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.text.MessageFormat;

public class PersonalDataActivity extends BaseActivity {
	private EditText userId_txt, userName_txt,userPhone_txt,userBackstage_txt;// 用户id,姓名,电话,后台账号
	private TextView userGender_txt;// 用户性别
	private Button submitUserBtn;// 保存按钮

	private UserInfoModel userInfo;
	/**
	 * 2 means female and 1 means male, as set by the load handler and the dialog. It stays 0 until
	 * one of them runs, so a submit before loading finishes sends sex=0.
	 */
	private int mSex;
	private MessageDialog dialog;

	private CircleImageView personalUserImage;// 用户头像

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_personal_data);
		changeTitle(getResources().getString(R.string.personal_data), true,
				null);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		userInfo = appContext.userInfo();
		userId_txt = (EditText) findViewById(R.id.userId_txt);
		userName_txt = (EditText) findViewById(R.id.userName_txt);
		userName_txt.setSelection(userName_txt.getText().length());
		userGender_txt = (TextView) findViewById(R.id.userGender_txt);
		userPhone_txt = (EditText) findViewById(R.id.userPhone_txt);
		userBackstage_txt = (EditText) findViewById(R.id.userBackstage_txt);
		submitUserBtn = (Button) findViewById(R.id.submitUserBtn);
		personalUserImage = (CircleImageView) findViewById(R.id.personalUserImage);

		userGender_txt.setOnClickListener(this);
		submitUserBtn.setOnClickListener(this);
	}

	private void initData() {

		
		 // Fetches the member's profile by id; getUserInfoHandler fills the form from the reply.
		 String 	url = MessageFormat.format(UrlString.DOMAIN + "memberForPhoneAction!findMemberById.action?memberId={0}",
					userInfo.getId());
		HttpUtil.post(this, url, new PersonalDataParser(), getUserInfoHandler,
				dialog);

	}

	Handler getUserInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			PersonalDataModel userInfoModel = (PersonalDataModel) msg.obj;
			if (userInfoModel != null) {
				if (userInfoModel.isStatus() ) {
							ImageLoader.getInstance().displayImage(UrlString.DOMAIN+userInfoModel.getHead_url(), personalUserImage);
					userId_txt.setText(userInfoModel.getMember_id_num());
					userName_txt.setText(userInfoModel.getMember_real_name());
					// Only the exact string "2" counts as female. Any other value, including null,
					// shows 男 and sets mSex to 1.
					if ("2".equals( userInfoModel.getMember_sex() ) ) {
						mSex=Integer.parseInt(userInfoModel.getMember_sex());
						userGender_txt.setText("女");
					} else {
						userGender_txt.setText("男");
						mSex=1;
					}
					userPhone_txt.setText(userInfoModel.getMember_phone());
					userBackstage_txt.setText(userInfoModel.getMember_user_name());
				} else {
					Toast.makeText(PersonalDataActivity.this,
							userInfoModel.getMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(PersonalDataActivity.this, "数据库异常，登录失败",
						Toast.LENGTH_LONG).show();
			}
		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.userGender_txt:// 性别
			sexDialog();
			break;
		case R.id.submitUserBtn:// 用户资料修改

			String newName = userName_txt.getText().toString();
			try {
				newName = URLEncoder.encode(newName, "utf-8");
			} catch (Exception e) {
			}
			// The name is URL-encoded for the query; if encoding throws, the raw text is sent.
			String url = MessageFormat.format(UrlString.DOMAIN + "memberForPhoneAction!updateMember.action?memberId={0}&sex={1}&realName={2}",
					userInfo.getId(), mSex, newName);
			HttpUtil.post(this, url, new MsgParser(), getInfoHandler, dialog);
			break;

		default:
			break;
		}
	}

	/**
	 * Both a success and a failure reply show the server's message; only a null result shows the
	 * local error text.
	 */
	Handler getInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			MsgModel model = (MsgModel) msg.obj;
			if (model != null) {
				if (model.getStatus()) {
					Toast.makeText(PersonalDataActivity.this, model.getMsg(),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(PersonalDataActivity.this, model.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			} else
				Toast.makeText(PersonalDataActivity.this, "数据库异常，取值失败！",
						Toast.LENGTH_LONG).show();
		};
	};

	// 性别选择框
	private void sexDialog() {
		final String[] sexMan = { "男", "女" };
		final String[] sexWoman = { "女", "男" };
		// The current gender goes first, because the dialog pre-checks item 0. For example, when
		// mSex is 2 the list is {"女","男"}.
		final String[] mSexs = mSex != 2 ? sexMan : sexWoman;
		new AlertDialog.Builder(PersonalDataActivity.this)
				.setTitle("请选择性别:")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(mSexs, 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// "which" 表示 您选择的是第几项
								mSex = which == 0 ? mSex == 2 ? 2 : 1
										: mSex != 2 ? 2 : 1;
								dialog.dismiss();
								if (mSex == 2) {
									userGender_txt.setText("女");
								} else {
									userGender_txt.setText("男");
								}
							}
						}).create().show();
	}

}
