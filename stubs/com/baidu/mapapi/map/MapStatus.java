// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: what the
// map shows: its centre point and zoom level, which the stand-in map, drawing nothing, does not keep.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    MapStatus() {
    }

    public static class Builder {
        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
