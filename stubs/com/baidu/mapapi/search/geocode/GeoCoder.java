// Stand-in for the Baidu map search SDK (a map service): an address is looked up in the stand-in's own
// place table, places.tsv beside this file (the districts and well-known places of the stand-in
// data's cities). The address is placed at the longest place name it holds within the option's city;
// an address that holds none is not found. The answer comes on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Releases the search: an answer still to come is dropped. */
	public void destroy() {
		listener = null;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		String found = "";
		try (BufferedReader places = new BufferedReader(
				new InputStreamReader(GeoCoder.class.getResourceAsStream("places.tsv"), "UTF-8"))) {
			for (String line; (line = places.readLine()) != null;) {
				String[] place = line.split("\t");
				if (place.length == 4 && !option.city.isEmpty() && option.city.startsWith(place[0])
						&& option.address.contains(place[1]) && place[1].length() > found.length()) {
					found = place[1];
					result.location = new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
					result.error = SearchResult.ERRORNO.NO_ERROR;
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
