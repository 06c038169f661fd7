// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: receives
// the position fixes that LocationClient reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
