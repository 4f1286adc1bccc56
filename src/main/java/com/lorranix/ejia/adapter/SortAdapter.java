/*
 * Shows a city list sorted by first letter, with the letter shown as a header on the first row of
 * each group. getView asks getSectionForPosition for the row's letter code, then asks
 * getPositionForSection for the first row with that code. The header is visible only when that
 * first row is the current one. Both lookups read the same list, so the list must already be
 * grouped by letter.
 */
package com.lorranix.ejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorranix.ejia.R;
import com.lorranix.ejia.bean.SortModel;

import java.util.List;

/**
 * 按首字母分组的城市列表，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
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
		ViewItems item;
		if (convertView == null) {
			item = new ViewItems();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_city_item, null);
			item.catalog = (TextView) convertView.findViewById(R.id.catalog);
			item.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(item);
		} else {
			item = (ViewItems) convertView.getTag();
		}
		SortModel model = list.get(position);
		// With rows "A","A","B", row 2 has section 66 and the first row for 66 is 2, so row 2
		// shows "B". Row 1 maps to row 0, so its header is hidden.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			item.catalog.setVisibility(View.VISIBLE);
			item.catalog.setText(model.getSortLetters());
		} else {
			// A recycled row may carry a visible header, so it is hidden explicitly here.
			item.catalog.setVisibility(View.GONE);
		}
		item.name.setText(model.getName());
		return convertView;
	}

	/**
	 * 该行首字母的字符值，没有字母时为0
	 */
	@Override
	public int getSectionForPosition(int position) {
		String letters = list.get(position).getSortLetters();
		// The returned value is the character code, for example 66 for "B". All rows without
		// letters share section 0.
		return letters == null || letters.equals("") ? 0 : letters.charAt(0);
	}

	/**
	 * 首字母为 section 的第一行，没有时为-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// Each call scans from the top, so binding a row costs time in proportion to the list
		// size.
		for (int i = 0; i < list.size(); i++) {
			// Only the requested section is upper-cased before it is compared with the stored
			// letter code. Rows in section 0 also match one another, because upper-casing 0 leaves
			// it 0.
			if (getSectionForPosition(i) == Character.toUpperCase(section)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private class ViewItems {
		private TextView catalog;
		private TextView name;
	}
}
