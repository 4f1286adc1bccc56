/*
 * Parses a two-level schedule: each entry of "date_list" becomes a TimeModel for a date, and each
 * date holds a list of TimeModel slots read from its "time_list" with an id, a name and an enabled
 * flag. Both levels use the same TimeModel type.
 */
package com.lorranix.ejia.parser;

import com.lorranix.ejia.bean.TimeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 时间对象解析类
 */
public class TimeParser implements ResponseParser<Object> {

    @Override
    public Object getResponse(String response) {
        List<TimeModel> dateList = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            dateList = new ArrayList<>();
            JSONArray dateArray = jsonObject.optJSONArray("date_list");
            for (int i = 0; i < dateArray.length(); i++) {
                JSONObject dateObj = dateArray.optJSONObject(i);
                TimeModel dateModel = new TimeModel();
                dateModel.setId(dateObj.optString("id"));
                dateModel.setName(dateObj.optString("name"));

                List<TimeModel> timeList = new ArrayList<>();
                // A date without a time_list, or an entry that is not an object, throws inside the
                // loop, and the catch then discards every date already parsed.
                JSONArray timeArray = dateObj.optJSONArray("time_list");
                for (int j = 0; j < timeArray.length(); j++) {
                    JSONObject timeObj = timeArray.optJSONObject(j);
                    TimeModel timeModel = new TimeModel();
                    timeModel.setId(timeObj.optString("id"));
                    timeModel.setName(timeObj.optString("name"));
                    // A missing enabled key reads as false.
                    timeModel.setEnabled(timeObj.optBoolean("enabled"));
                    timeList.add(timeModel);
                }
                // The slot list is stored on the date entry through setDate_list.
                dateModel.setDate_list(timeList);
                dateList.add(dateModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dateList = null;
        }
        // Any failure, part-way or on a response that is not JSON, returns null.
        return dateList;
    }

}
