// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: one
// position fix.
package com.baidu.location;

public class BDLocation {
    // Location type of a fix from satellite positioning.
    private static final int GPS_FIX = 61;
    private final double latitude, longitude;
    private final String city, coorType;
    private final float radius;

    BDLocation(double latitude, double longitude, String city, float radius, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.radius = radius;
        this.coorType = coorType;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getCity() { return city; }

    public float getRadius() { return radius; }

    public String getCoorType() { return coorType; }

    public int getLocType() { return GPS_FIX; }
}
