/*
 * Sends the typed feedback text for the current member to the server and toasts the server's reply
 * message. The back text closes the screen.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.parser.MsgParser;
import com.lorranix.ejia.utils.HttpUtil;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.MessageDialog;

import java.net.URLEncoder;
import java.text.MessageFormat;

/**
 * 描述:意见反馈
 */
public class FeedbackActivity extends BaseActivity{

	private EditText edit;
	private TextView submitTxt;
	private TextView backTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
	}
	
	private void initView(){
		this.backTxt = (TextView) findViewById(R.id.back_txt);
		this.submitTxt = (TextView) findViewById(R.id.submit_txt);
		this.edit = (EditText) findViewById(R.id.eidt);
		
		backTxt.setOnClickListener(this);
		submitTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_txt:
			finish();
			break;

		case R.id.submit_txt:
			// Empty input stops here with a toast, and no request is made.
			if (edit.getText().toString()==null||edit.getText().toString().equals("")) {
				Toast.makeText(FeedbackActivity.this, "请填写评论内容", Toast.LENGTH_LONG).show();
				return;
			}
			String content = edit.getText().toString();
			try {
				// Encoding keeps characters such as spaces or '&' from breaking the query string.
				// If encoding throws, the raw text is sent.
				content = URLEncoder.encode(content, "UTF-8");
			} catch (Exception e) {}
			String url = MessageFormat  
					.format(UrlString.DOMAIN + "feedbackForPhoneAction"
							+ "!saveFeedback.action?"
							+ "memberId={0}&content={1}",appContext.userInfo().getId(),content);
			HttpUtil.post(this, url, new MsgParser(), new Handler(){
				@Override
				public void handleMessage(Message msg) {
					MsgModel model = (MsgModel) msg.obj;
					// A null result shows nothing, and the screen stays open either way.
					if(model != null){
						Toast.makeText(FeedbackActivity.this, model.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
			},new MessageDialog(FeedbackActivity.this));
			break;

		default:
			break;
		}
	}
	

}
