/*
 * Offers three actions for an address: set as default, delete and cancel. onActivityCreated
 * attaches the click handlers to the view that onCreateView stored. onClick passes default to the
 * SetDefaultAddressListener and delete to a RemoveDialog.OnEnterListener, then dismisses after any
 * choice.
 */
package com.lorranix.ejia.widght;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorranix.ejia.R;

/**
 * 地址操作：设为默认、删除
 */
@SuppressLint("NewApi")
public class OperationAddressDialog extends AbsDialog implements View.OnClickListener {

	/**
	 * Reuses RemoveDialog's confirm callback type for the delete action.
	 */
	private RemoveDialog.OnEnterListener listener;
	private SetDefaultAddressListener defaultListener;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.dialog_operation_address, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view.findViewById(R.id.default_txt).setOnClickListener(this);
		view.findViewById(R.id.delete_txt).setOnClickListener(this);
		view.findViewById(R.id.cancle_txt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.default_txt:
			// setDefaultListener and setListener must both be called before the user can tap,
			// since onClick calls them directly.
			defaultListener.onDefault();
			break;
		case R.id.delete_txt:
			listener.onEnter();
			break;
		}
		// Cancel has no case, so a tap on it only reaches this dismiss.
		dismiss();
	}

	public void setListener(RemoveDialog.OnEnterListener listener) {
		this.listener = listener;
	}

	public void setDefaultListener(SetDefaultAddressListener defaultListener) {
		this.defaultListener = defaultListener;
	}

	public interface SetDefaultAddressListener {
		public void onDefault();
	}
}
