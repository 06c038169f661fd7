// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which the registry does not serve:
// called when the list is pulled up at its end (or autoLoadMore() runs).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
