// Stand-in for the Baidu map SDK (a renderer): keeps the overlays and shows each marker as a
// tappable image on its MapView, described by its position; no map tiles are drawn.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private OnMarkerClickListener markerListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public Overlay addOverlay(OverlayOptions options) {
		final Overlay overlay = options.create();
		if (overlay instanceof Marker) {
			ImageView image = new ImageView(view.getContext());
			image.setImageBitmap(((Marker) overlay).icon.bitmap);
			LatLng at = ((Marker) overlay).position;
			image.setContentDescription(at.latitude + "," + at.longitude);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (markerListener != null) {
						markerListener.onMarkerClick((Marker) overlay);
					}
				}
			});
			view.markers.addView(image);
		}
		return overlay;
	}

	public void clear() {
		view.markers.removeAllViews();
	}
}
