package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout (1.0 API): the layout handed to the refresh
 * and load-more listeners, written for this project from its callers.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishRefresh(int delayed);
}
