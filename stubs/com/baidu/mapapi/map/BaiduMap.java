// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: the map
// behind a MapView. The stand-in draws no tiles; it keeps the status and the overlays it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus status = new MapStatus.Builder().build();
    private final List<OverlayOptions> overlays = new ArrayList<>();

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
    }

    public MapStatus getMapStatus() { return status; }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public List<OverlayOptions> getOverlays() { return overlays; }
}
