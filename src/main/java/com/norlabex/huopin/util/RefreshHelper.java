/*
 * Drives paged loading for a CustomRefreshLayout list and feeds the results into a BaseAdapter.
 * Construction configures the layout and registers this object for pull-to-refresh and load-more.
 * Each gesture updates pageNo and asks OnCustomRefreshListener for a page, passing the page number
 * and size as strings. The caller then hands the loaded list to setData, which stops the spinners,
 * replaces or appends the rows, and switches the footer to no-more-data when a page comes back
 * short.
 */
package com.norlabex.huopin.util;

import android.content.Context;
import android.graphics.Color;

import com.norlabex.huopin.base.BaseAdapter;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RefreshHelper<T> implements OnRefreshListener, OnLoadMoreListener {

    private OnCustomRefreshListener onRefreshListener;

    private int pageSize = 10;
    /**
     * Zero-based: refresh asks for page 0 and each load-more asks for the next one, giving 0, 1, 2
     * and so on.
     */
    private int pageNo = 0;
    private boolean isLoadMore;
    private boolean hasMoreData;
    private CustomRefreshLayout refreshLayout;


    public RefreshHelper(CustomRefreshLayout refreshLayout, OnCustomRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        this.refreshLayout = refreshLayout;
        init();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        pageNo += 1;
        isLoadMore = true;
        onRefreshListener.onRefreshData("" + pageNo, "" + pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        pageNo = 0;
        isLoadMore = false;
        hasMoreData = true;
        refreshLayout.setNoMoreData(false);
        onRefreshListener.onRefreshData("" + pageNo, "" + pageSize);
    }


    public void init() {
        Context context = AppContext.getContext();
        MaterialHeader materialHeader = new MaterialHeader(context);
        materialHeader.setColorSchemeColors(Color.parseColor("#FFDA44"));
        refreshLayout.setDragRate(0.8f);
        refreshLayout.setReboundDuration(100);
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        ClassicsFooter footer = new ClassicsFooter(context);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // The footer starts in the no-more-data state, so load-more stays off until the first
        // refresh clears it.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public void finishLoading() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }


    public void setHasMoreData(int size) {
        // A page smaller than pageSize ends paging. With 10 per page, 7 items stop it, while
        // exactly 10 keep load-more on until the next request returns an empty page.
        if (size < pageSize) {
            hasMoreData = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void setData(BaseAdapter<T> adapter, List<T> list) {
        finishLoading();
        if (isLoadMore) {
            // Once a short page has ended paging, lists that arrive later are dropped instead of
            // appended.
            if (hasMoreData) {
                adapter.addDataList(list);
            }
        } else {
            adapter.setDataList(list);
        }
        // A null list counts as zero items and ends paging.
        setHasMoreData(list == null ? 0 : list.size());
    }


    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Changes both the size sent with each request and the threshold used by setHasMoreData.
     */
    public void setPageSize(int size) {
        this.pageSize = size;
    }
}
