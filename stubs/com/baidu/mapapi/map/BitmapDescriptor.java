// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: a marker
// image, kept as the drawable resource it comes from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
