// Stand-in for the Baidu map SDK (a renderer): a drawn marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	final BitmapDescriptor icon;
	final LatLng position;

	Marker(BitmapDescriptor icon, LatLng position) {
		this.icon = icon;
		this.position = position;
	}
}
