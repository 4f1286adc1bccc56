// Stand-in for the Baidu map SDK (a renderer): a drawn marker.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {

	final BitmapDescriptor icon;

	Marker(BitmapDescriptor icon) {
		this.icon = icon;
	}
}
