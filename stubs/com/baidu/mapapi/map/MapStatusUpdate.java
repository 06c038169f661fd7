// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: a change
// of the map's status, handed to BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    MapStatusUpdate() {
    }
}
