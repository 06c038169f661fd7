// Stand-in for the Baidu map SDK (com.baidu.mapapi), which the registry does not serve: something
// drawn over the map (markers).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
