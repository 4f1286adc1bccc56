/*
 * Base DialogFragment that gives subclasses a titleless, non-cancelable dialog in the CustomDialog
 * style, with the back key routed to the overridable onBackPress. isShowing reports true from
 * construction until the dialog is dismissed or canceled.
 */
package com.lorranix.ejia.widght;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lorranix.ejia.R;

@SuppressLint("NewApi")
public abstract class AbsDialog extends DialogFragment {
	private static int REPEAT_COUNT = 0;
	private boolean isShow = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getDialog() is usable here because the fragment builds its dialog in onCreateDialog
		// before asking for the view.
		initDialog();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The second setStyle call overrides the first; both run before super.onCreateDialog
		// builds the dialog, so the theme applies to it.
		setStyle(STYLE_NO_TITLE, 0);
		setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
		// Because the dialog is not cancelable, the back key does not close it by itself, so
		// OnBackPressListener handles back instead.
		setCancelable(false);
		return super.onCreateDialog(savedInstanceState);
	}

	private void initDialog() {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setOnKeyListener(new OnBackPressListener());
	}

	/**
	 * 重写返回事件
	 */
	public void onBackPress() {
		dismiss();
	}
	
	public boolean isShowing(){
		return isShow;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		isShow = false;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		isShow = false;
	}

	private class OnBackPressListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == REPEAT_COUNT){
				onBackPress();
			}
			return false;
		}
	}
}
