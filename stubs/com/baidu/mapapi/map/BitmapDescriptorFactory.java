// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: makes
// marker images.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
