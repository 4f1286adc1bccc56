/*
 * Shows a dialog with two check boxes that act as a single choice of payment method, and reports
 * that choice when the confirm text is tapped. onCreateView inflates the layout into view.
 * onActivityCreated then looks up and wires the widgets, so initView depends on view being set
 * first. Box clicks go through checkPay, which keeps lastRdb and pay_type in step. The confirm
 * click hands pay_type to the listener and then dismisses the dialog.
 */
package com.lorranix.ejia.widght;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorranix.ejia.R;

@SuppressLint("NewApi")
public class SelectPayDialog extends AbsDialog implements View.OnClickListener {
	
	public static final int PAY_WEIXIN = 1;
	public static final int PAY_ALIPAY = 2;

	private OnEnterListener listener;
	private TextView cancleTxt,enterTxt;
	private CheckBox wxRdb,apRdb,lastRdb;
	private View view;
	/**
	 * Starts as PAY_WEIXIN to match lastRdb starting on the WeChat box, so confirming without a
	 * tap reports 1.
	 */
	private int pay_type = PAY_WEIXIN;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.dialog_pay, container, false);
		return view;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		cancleTxt = (TextView) view.findViewById(R.id.cancle_txt);
		enterTxt = (TextView) view.findViewById(R.id.enter_txt);
		wxRdb = (CheckBox) view.findViewById(R.id.wx_rdb);
		apRdb = (CheckBox) view.findViewById(R.id.ap_rdb);
		lastRdb = wxRdb;
		cancleTxt.setOnClickListener(this);
		enterTxt.setOnClickListener(this);
		wxRdb.setOnClickListener(this);
		apRdb.setOnClickListener(this);
	}
	
	/**
	 * The click has already toggled v. Tapping another box unchecks the previous one, and tapping
	 * the current box again re-checks it, so one box stays selected.
	 */
	private void checkPay(View v,int pay){
		if(v != lastRdb){
			lastRdb.setChecked(false);
		}else{
			lastRdb.setChecked(true);
		}
		
		lastRdb = (CheckBox) v;
		pay_type = pay;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_rdb:
			checkPay(v,PAY_WEIXIN);
			break;
		case R.id.ap_rdb:
			checkPay(v,PAY_ALIPAY);
			break;
		case R.id.enter_txt:
			listener.onEnter(pay_type);
			dismiss();
			break;
		case R.id.cancle_txt:
			dismiss();
			break;
		}
	}

	public void setListener(OnEnterListener listener) {
		this.listener = listener;
	}

	public interface OnEnterListener {
		public void onEnter(int type);
	}

}
