/*
 * Shows a single image in a dialog that closes when the image is tapped. The view is an ImageView
 * built in code, which loads imageUrl through Universal Image Loader. setImageUrl must therefore
 * be called before the view is created.
 */
package com.lorranix.ejia.widght;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图，点击关闭
 */
@SuppressLint("NewApi")
public class ShowImageDialog extends AbsDialog {

	private String imageUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The 600 minimum is in pixels, not dp.
		image.setMinimumHeight(600);
		image.setMinimumWidth(600);
		if (imageUrl != null) {
			ImageLoader.getInstance().displayImage(imageUrl, image);
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return image;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// A repeated call while the fragment is already added does nothing, so dialogs do not
		// stack.
		if (!isAdded()) {
			super.show(manager, tag);
		}
	}
}
