// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: a point
// given by latitude and longitude.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
