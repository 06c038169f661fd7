// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which the registry does not serve:
// the layout type that the refresh and load-more listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
