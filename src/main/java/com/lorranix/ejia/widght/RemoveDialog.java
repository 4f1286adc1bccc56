/*
 * Asks the user to confirm an action, showing a message and two buttons. onActivityCreated writes
 * the constructor's message into the view that onCreateView inflated and stored. Confirming calls
 * the OnEnterListener and then dismisses; cancelling only dismisses.
 */
package com.lorranix.ejia.widght;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorranix.ejia.R;

/**
 * 确认对话框
 */
@SuppressLint("NewApi")
public class RemoveDialog extends AbsDialog implements View.OnClickListener {

	private String message;
	private OnEnterListener listener;
	private View view;

	public RemoveDialog() {
	}

	public RemoveDialog(String message) {
		this.message = message;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.dialog_remove, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) view.findViewById(R.id.content_txt)).setText(message);
		view.findViewById(R.id.cancle_txt).setOnClickListener(this);
		view.findViewById(R.id.enter_txt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.enter_txt) {
			// setListener must have been called before the confirm button can be tapped.
			listener.onEnter();
		}
		dismiss();
	}

	public void setListener(OnEnterListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback for the confirm button; OperationAddressDialog also uses it for its delete action.
	 */
	public interface OnEnterListener {
		public void onEnter();
	}
}
