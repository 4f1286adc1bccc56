/*
 * Renders WorkerModel entries as worker rows with an avatar, name, order count, average price, a
 * star bar and a status line. Rows are inflated once and reused, with their six views cached in a
 * ViewItems tag. The status line merges two boolean flags into one string, and the size of the
 * star bar comes from the worker's rank.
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

public class MyWorkerAdapter extends BaseAdapter {
	private Context context;
	private ViewItems item;
	private List<WorkerModel> list;

	public MyWorkerAdapter(Context context, List<WorkerModel> list) {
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

		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_worker_item, null);
			item.image = (CircleImageView) convertView
					.findViewById(R.id.userImage);
			item.name = (TextView) convertView.findViewById(R.id.memberName);
			item.content = (TextView) convertView
					.findViewById(R.id.ordersNumber);
			item.price = (TextView) convertView.findViewById(R.id.averagePrice);
			item.star = (RatingBar) convertView.findViewById(R.id.starImage);
			item.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		// As with the other image fields, the head image is a path joined to UrlString.DOMAIN
		// before Universal Image Loader fetches it.
		String url = UrlString.DOMAIN + list.get(position).getMechanic_head_image();
		ImageLoader.getInstance().displayImage(url, item.image);
		item.name.setText(list.get(position).getMechanic_name());
		// A form count of 12 reads 接单12次, and an average price of 80 reads 均价：￥80.
		item.content.setText("接单" + list.get(position).getMechanic_form_count()
				+ "次");
		item.price.setText("均价：￥" + list.get(position).getAverage_price());
		// The rank string is parsed and used as the number of stars drawn, not as the rating. A
		// rank of "4" draws four stars; an empty or missing rank sets none.
		if (list.get(position).getMechanic_rank() != null && !list.get(position).getMechanic_rank().equals("")) {
			// Integer.parseInt throws NumberFormatException for a non-numeric rank such as "4.5".
			// The null and empty checks above do not exclude that case.
			item.star.setNumStars(Integer.parseInt(list.get(position)
					.getMechanic_rank()));
		}
		// Each flag adds its label only when it is true, and the two parts are joined by two
		// spaces. A worker who is bought but not collected gives "已购买  ", and one with neither
		// flag gives only the two spaces.
		String buy = "";
		if (list.get(position).getMechanic_buy_status()) {// true 是已购买 false
															// 是未购买
			buy = "已购买";
		}
		String collect = "";
		if (list.get(position).getMechanic_collect_status()) {// true 是已收藏
																// false是未收藏
			collect = "已收藏";
		}
		item.type.setText(buy + "  " + collect);

		return convertView;
	}

	private class ViewItems {
		CircleImageView image;
		TextView name;
		TextView content;
		TextView price;
		RatingBar star;
		TextView type;
	}
}
