/*
 * Shows ImageModel pictures in a RecyclerView. Each picture is loaded from UrlString.DOMAIN plus
 * the item's image path and sized from the screen width, which the constructor measures once.
 * Tapping a picture passes the same full URL to one shared ShowImageDialog and shows it through
 * the Activity's fragment manager, so the context given to the constructor must be an Activity.
 */
package com.lorranix.ejia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.ImageModel;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.widght.ShowImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("NewApi") public class StorefrontInfoAdapter extends
		RecyclerView.Adapter<StorefrontInfoAdapter.MyViewHolder> {

	private Context context;
	private int screen_width;
	private ShowImageDialog dialog;
	private List<ImageModel> list;
	public StorefrontInfoAdapter(Context context, List<ImageModel> list) {
		super();
		this.context = context;
		this.list = list;
		// One dialog instance serves every item; each click replaces its URL before showing it.
		dialog=new ShowImageDialog();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Display.getSize needs API level 13, so older devices fall back to getWidth; both give
		// the width in pixels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			screen_width = size.x;
		} else {
			screen_width = wm.getDefaultDisplay().getWidth();
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		ImageLoader.getInstance().displayImage(
				UrlString.DOMAIN + list.get(position).getImg_url(),
				holder.image);
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.setImageUrl(UrlString.DOMAIN+list.get(position).getImg_url());
				// The cast throws ClassCastException if the adapter was built with a context that
				// is not an Activity.
				dialog.show(((Activity)context).getFragmentManager(), null);
			}
		});
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.activity_storefront_info_item, parent, false));
	}

	/**
	 * Non-static so its constructor can read the outer adapter's screen_width.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {

		ImageView image;

		public MyViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.image);
			// Integer pixel math: on a 1080-pixel-wide screen the picture is (1080-180)/2 = 450
			// wide and (1080-100)/6*2 = 163*2 = 326 tall, since the division truncates before the
			// doubling.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					(screen_width - 180) / 2,
					(screen_width - 100) / 6 * 2);
			image.setLayoutParams(param);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
}
