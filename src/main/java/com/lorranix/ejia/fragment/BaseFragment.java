/*
 * Base Fragment that caches its host Activity and gives subclasses an empty click handler to
 * override.
 */
package com.lorranix.ejia.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Null until onActivityCreated runs, so subclasses must not read it in earlier callbacks such
	 * as onCreateView.
	 */
	protected Activity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public void onClick(View v) {
	}
}
