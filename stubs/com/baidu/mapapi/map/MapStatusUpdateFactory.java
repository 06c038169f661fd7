// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: makes
// status changes.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate();
    }
}
