// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: a point
// given by latitude and longitude, for the stand-in map, which draws nothing and so keeps neither.
package com.baidu.mapapi.model;

public class LatLng {
    public LatLng(double latitude, double longitude) {
    }
}
