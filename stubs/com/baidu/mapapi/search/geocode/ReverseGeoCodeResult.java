// Stand-in for the Baidu map search SDK: the stand-in makes no reverse look-ups.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
