// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: a marker
// image; the stand-in map draws no markers, so it keeps no picture.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
