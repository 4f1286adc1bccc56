/*
 * Countdown for a code-request TextView: each tick disables it and shows the remaining seconds,
 * and finishing restores its prompt and clickability; call setTextView before start().
 */
package com.lorranix.ejia.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

	private TextView textView;

	public TimeCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setClickable(false);
		// Integer division truncates, so 59999 ms shows as 59.
		textView.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		textView.setText("获取验证码");
		textView.setClickable(true);
	}

}
