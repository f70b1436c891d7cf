package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener (1.0 API): told when the user pulls the
 * list down far enough, written for this project from its callers.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
