/*
 * Shows a dialog whose single text view holds the message passed to the constructor; the
 * no-argument constructor leaves the message null.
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
 * 定位等待提示
 */
@SuppressLint("NewApi")
public class MapLoadingDialog extends AbsDialog {

	private String text;

	public MapLoadingDialog() {
	}

	public MapLoadingDialog(String text) {
		this.text = text;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The message is applied right after inflation, and the class has no setter, so the
		// constructor is the only way to give it one.
		View view = inflater.inflate(R.layout.messagedialog, container, false);
		((TextView) view.findViewById(R.id.load)).setText(text);
		return view;
	}
}
