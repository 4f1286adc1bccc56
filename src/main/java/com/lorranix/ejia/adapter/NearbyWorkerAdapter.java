/*
 * Fills a RecyclerView with nearby workers, each row showing a round head image and the worker's
 * name. The image address is UrlString.DOMAIN followed by the worker's head image path. Tapping a
 * row opens MapActivity and passes that row's WorkerModel as the "worker" extra.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorranix.ejia.MapActivity;
import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页附近技工，点击在地图上查看
 */
public class NearbyWorkerAdapter extends RecyclerView.Adapter<NearbyWorkerAdapter.MyViewHolder> {

	private Context context;
	private List<WorkerModel> list;

	public NearbyWorkerAdapter(Context context, List<WorkerModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false gives the row layout parameters
		// from the RecyclerView. The RecyclerView itself attaches the row later.
		return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.list_nearby_worker_item, parent, false));
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		ImageLoader.getInstance().displayImage(UrlString.DOMAIN + list.get(position).getMechanic_head_image(),
				holder.image);
		holder.name.setText(list.get(position).getMechanic_name());
		// The click listener is replaced on each bind, so a recycled row opens the worker it is
		// currently showing.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MapActivity.class);
				intent.putExtra("worker", list.get(position));
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Looks up the image and name views once per inflated row, so that binding only sets content.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {

		CircleImageView image;
		TextView name;

		public MyViewHolder(View view) {
			super(view);
			image = (CircleImageView) view.findViewById(R.id.image);
			name = (TextView) view.findViewById(R.id.name);
		}
	}
}
