// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: the
// positioning options. Only the coordinate type changes what this stand-in reports; the rest tune a
// real receiver and are accepted as given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    String coorType = "gcj02";

    public void setLocationMode(LocationMode mode) { }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setScanSpan(int millis) { }

    public void setIsNeedAddress(boolean need) { }

    public void setIsNeedLocationDescribe(boolean need) { }

    public void setNeedDeviceDirect(boolean need) { }

    public void setLocationNotify(boolean notify) { }

    public void setIgnoreKillProcess(boolean ignore) { }

    public void setIsNeedLocationPoiList(boolean need) { }

    public void SetIgnoreCacheException(boolean ignore) { }

    public void setOpenGps(boolean open) { }

    public void setIsNeedAltitude(boolean need) { }

    public void setOpenAutoNotifyMode() { }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) { }
}
