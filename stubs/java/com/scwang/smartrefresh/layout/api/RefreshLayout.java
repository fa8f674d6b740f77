/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (not served by Maven Central): the members the
 * app calls on a refresh layout (see SmartRefreshLayout).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    ViewGroup getLayout();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void setEnableAutoLoadmore(boolean enabled);

    void setLoadmoreFinished(boolean finished);

    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();
}
