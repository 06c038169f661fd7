// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: a marker
// at a point, with its image; the stand-in map draws no markers, so neither is kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
