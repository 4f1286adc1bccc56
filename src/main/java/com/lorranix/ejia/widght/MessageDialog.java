/*
 * Message dialog in the message_dialog_style theme that wraps its content, ignores taps outside it
 * and shows the messagedialog layout partly transparent; setLoadText replaces its text.
 */
package com.lorranix.ejia.widght;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorranix.ejia.R;

@SuppressLint("NewApi")
public class MessageDialog extends Dialog{

	private Context mContext;
	private LayoutInflater inflater;
	private TextView loadtext;
	public MessageDialog(Context context) {
		super(context,R.style.message_dialog_style);
		mContext = context;
		// Wrap-content sizing shrinks the window to fit the layout.
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View layout = inflater.inflate(
			R.layout.messagedialog,
			null);
	// 120 / 255f gives an alpha of about 0.47, so the content is drawn roughly half transparent.
	layout.setAlpha(120 / 255f);
	loadtext = (TextView)layout.findViewById(R.id.load);
	setContentView(layout);
	}
	public void setLoadText(String content){
		loadtext.setText(content);
	}
}
