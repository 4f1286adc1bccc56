// Stand-in for the Baidu map SDK (a renderer): what to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay create();
}
