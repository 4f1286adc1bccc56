// Stand-in for the Baidu map SDK (a renderer): where the map should look; the stand-in draws no tiles.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
