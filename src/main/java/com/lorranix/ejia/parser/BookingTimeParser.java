/*
 * Turns a booking-options response into one BookingTimeListModel. Three arrays of id/name pairs
 * ("time_list", "today_time_list", "date_list") each fill a model list and a matching list of
 * names. The "time" array supplies duration labels, "maintenance" supplies mechanic sort entries,
 * and the first element of "address" supplies a default address. Everything is gathered into local
 * lists, so the result is either complete or null.
 */
package com.lorranix.ejia.parser;

import com.alibaba.fastjson.JSON;
import com.lorranix.ejia.bean.AddressManageInfo;
import com.lorranix.ejia.bean.BookingTimeListModel;
import com.lorranix.ejia.bean.BookingTimeModel;
import com.lorranix.ejia.bean.MechanicSortInfo;
import com.lorranix.ejia.bean.MechanicSortList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingTimeParser implements ResponseParser<Object> {

	@Override
	public Object getResponse(String response) {
		BookingTimeListModel info = null;
		try {
			// info is created first but filled only at the end; any failure returns null.
			info = new BookingTimeListModel();
			JSONObject obj = new JSONObject(response);
			List<BookingTimeModel> time_list = new ArrayList<BookingTimeModel>();
			List<BookingTimeModel> today_time_list = new ArrayList<BookingTimeModel>();
			List<BookingTimeModel> date_list = new ArrayList<BookingTimeModel>();
			List<String> time = new ArrayList<String>();
			List<String> today_time = new ArrayList<String>();
			List<String> date = new ArrayList<String>();
			List<String> timeLong = new ArrayList<String>();
			MechanicSortList mechanicInfo = new MechanicSortList();
			AddressManageInfo addressmanageInfo = new AddressManageInfo();
			// The arrays read here must be present, or a null array throws inside the loop.
			JSONArray timeArray = obj.optJSONArray("time_list");
			JSONArray todayArray = obj.optJSONArray("today_time_list");
			JSONArray dateArray = obj.optJSONArray("date_list");
			JSONArray timeLongArray = obj.optJSONArray("time");
			// Each duration label is the enum name with a fixed unit suffix appended, so a name
			// "2" becomes "2小时".
			for (int i = 0; i < timeLongArray.length(); i++) {
				JSONObject object = timeLongArray.optJSONObject(i);
				timeLong.add(object
						.optString("maintenanceSubscribeTimeEnum_name") + "小时");
			}
			// In each of the three id/name loops, names are added in the same order as the models.
			// So index i of time corresponds to index i of time_list, and likewise for the today
			// and date pairs.
			for (int i = 0; i < timeArray.length(); i++) {
				JSONObject object = timeArray.optJSONObject(i);
				BookingTimeModel model = new BookingTimeModel();
				model.setId(object.optString("id"));
				model.setName(object.optString("name"));
				time_list.add(model);
				time.add(object.optString("name"));
			}
			for (int i = 0; i < todayArray.length(); i++) {
				JSONObject object = todayArray.optJSONObject(i);
				BookingTimeModel model = new BookingTimeModel();
				model.setId(object.optString("id"));
				model.setName(object.optString("name"));
				today_time_list.add(model);
				today_time.add(object.optString("name"));
			}
			for (int i = 0; i < dateArray.length(); i++) {
				JSONObject object = dateArray.optJSONObject(i);
				BookingTimeModel model = new BookingTimeModel();
				model.setId(object.optString("id"));
				model.setName(object.optString("name"));
				date_list.add(model);
				date.add(object.optString("name"));
			}

			JSONArray array = obj.optJSONArray("maintenance");
			List<MechanicSortInfo> list = new ArrayList<MechanicSortInfo>();
			List<String> name = new ArrayList<String>();
			// Same mapping as MechanicSortParser, except that a missing price comes through as
			// NaN, because optDouble is called here without a default.
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				MechanicSortInfo model = new MechanicSortInfo();
				model.setMechanicsorttypeenum_key(object
						.optString("mechanicsorttypeenum_key"));
				model.setMechanicsorttypeenum_name(object
						.optString("mechanicsorttypeenum_name"));
				model.setMechanicsorttypeenum_price(object
						.optDouble("mechanicsorttypeenum_price"));
				model.setMechanic_id(object.optString("mechanic_id"));
				model.setMechanic_name(object.optString("mechanic_name"));
				list.add(model);
				// name collects the sort type names in the same order as list.
				name.add(object.optString("mechanicsorttypeenum_name"));
			}
			mechanicInfo.setList(list);
			mechanicInfo.setName(name);
			// A member without an address gets an empty "address" array and keeps the empty model.
			Object jsonObject = obj.optJSONArray("address").opt(0);
			if (jsonObject != null) {
				// Only the first address element is bound; any further elements are ignored.
				addressmanageInfo = JSON.parseObject(jsonObject.toString(),
						AddressManageInfo.class);
			}
			info.setDate(date);
			info.setDate_list(date_list);
			info.setTime(time);
			info.setTime_list(time_list);
			info.setToday_time(today_time);
			info.setToday_time_list(today_time_list);
			info.setTimeLong(timeLong);
			info.setMechanicInfo(mechanicInfo);
			info.setAddressmanageInfo(addressmanageInfo);
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
