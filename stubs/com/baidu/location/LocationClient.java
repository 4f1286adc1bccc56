// Stand-in for the Baidu location SDK (a device service). After start() it delivers one fix on the
// main thread: the position of the settings location.latitude / location.longitude / location.city
// (default: Shanghai), or null when location.latitude is set empty (no fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = currentFix();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	/** The fix of the location settings, or null when there is none. */
	public static BDLocation currentFix() {
		String lat = System.getProperty("location.latitude", "31.2304");
		if (lat.isEmpty()) {
			return null;
		}
		return new BDLocation(Double.parseDouble(lat),
				Double.parseDouble(System.getProperty("location.longitude", "121.4737")), 30f,
				System.getProperty("location.city", "上海市"));
	}
}
