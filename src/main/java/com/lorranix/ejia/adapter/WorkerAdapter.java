/*
 * Binds WorkerModel rows to an AdapterView using the list_worker_item layout. Each row shows a
 * round head image loaded from UrlString.DOMAIN plus the worker's relative path, a name, an order
 * count, an average price and a star bar sized from the worker's rank. A ViewItems holder is
 * stored as each new row view's tag and read back when a row is recycled, so the view lookups run
 * only when a row is inflated.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.WorkerModel;
import com.lorranix.ejia.utils.UrlString;
import com.lorranix.ejia.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorkerAdapter extends BaseAdapter {
	
	private Context context;
	private List<WorkerModel> list;
	/**
	 * Holds only the holder of the row bound most recently; each getView call overwrites it before
	 * using it.
	 */
	private ViewItems item;
	
	public WorkerAdapter(Context context, List<WorkerModel> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			item=new ViewItems();
			convertView=LayoutInflater.from(context).inflate(R.layout.list_worker_item, null);
			item.image=(CircleImageView) convertView.findViewById(R.id.image);
			item.name=(TextView) convertView.findViewById(R.id.name);
			item.content=(TextView) convertView.findViewById(R.id.content);
			item.price=(TextView) convertView.findViewById(R.id.price);
			item.star=(RatingBar) convertView.findViewById(R.id.star);
			convertView.setTag(item);
		} else {
			item=(ViewItems) convertView.getTag();
		}
		
		// Every row except the last is reset to the ejiakuaifu drawable before loading. The last
		// row skips this reset, so its recycled view keeps its previous image until the load
		// replaces it.
		if(position!=list.size()-1) {
			item.image.setImageResource(R.drawable.ejiakuaifu);
		}
		String mImageUrl=UrlString.DOMAIN+list.get(position).getMechanic_head_image();
		ImageLoader.getInstance().displayImage(mImageUrl, item.image);
		// The URL goes on the image view's tag; the holder itself stays on convertView's tag, so
		// the two do not collide.
		item.image.setTag(mImageUrl);
		item.name.setText(list.get(position).getMechanic_name());
		item.content.setText("接单"+list.get(position).getMechanic_form_count()+"次");
		item.price.setText("均价：￥"+list.get(position).getAverage_price());
		// The mechanic rank is a whole-number string; an empty or missing rank sets no stars.
		if (list.get(position).getMechanic_rank() != null && !list.get(position).getMechanic_rank().equals("")) {
			// Integer.parseInt throws NumberFormatException for text such as "4.5". setNumStars
			// changes how many stars are drawn, and a row whose rank is empty keeps the star count
			// of the view it recycled.
			item.star.setNumStars(Integer.parseInt(list.get(position).getMechanic_rank()));
		}
		return convertView;
	}
	
	private class ViewItems {
		CircleImageView image;
		TextView name;
		TextView content;
		TextView price;
		RatingBar star;
	}

}
