// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: the map
// behind a MapView. The stand-in draws no tiles; it takes the status and the overlays it is given and
// keeps none of them.
package com.baidu.mapapi.map;

public class BaiduMap {
    public void setMapStatus(MapStatusUpdate update) {
    }

    public void addOverlay(OverlayOptions options) {
    }
}
