// Stand-in for the Baidu map SDK (a renderer): a marker to draw; the stand-in places markers in a row,
// not by position, and names each by its position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	private BitmapDescriptor icon;
	private LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	@Override
	Overlay create() {
		return new Marker(icon, position);
	}
}
