/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener (not served by Maven Central): called when
 * the list inside reaches its end (see SmartRefreshLayout).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
