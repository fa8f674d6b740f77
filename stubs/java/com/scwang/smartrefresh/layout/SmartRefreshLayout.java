/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served by Maven Central): a
 * ViewGroup holding one content child, the list (a RecyclerView).
 * - Refresh: the support library's SwipeRefreshLayout does the pulling down; its refresh, and
 *   autoRefresh (which shows the spinner and calls the listener, posted on the main thread, unless a
 *   refresh is running), call the OnRefreshListener; finishRefresh ends it.
 * - Load more calls the OnLoadmoreListener, unless loading is running (until finishLoadmore), is marked
 *   finished (setLoadmoreFinished(true)) or a refresh is running: when the list is scrolled down to its
 *   end while auto-load-more is on, and when it is dragged up (by more than the touch slop) while it is
 *   at its end, as a pull-up on the footer does.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    // The simple name OnRefreshListener here means SwipeRefreshLayout's, so the app's is named in full.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean autoLoadmore, loading, loadmoreFinished;
    private View content;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            content = child;
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (autoLoadmore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadmore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content != null
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !content.canScrollVertically(1)) {
            loadmore();
        }
        return super.dispatchTouchEvent(event);
    }

    private void loadmore() {
        if (loadmoreListener != null && !loading && !loadmoreFinished && !isRefreshing()) {
            // The library shows its footer while loading, but this stub shows nothing; the flag
            // only holds back further calls until finishLoadmore.
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void setEnableAutoLoadmore(boolean enabled) {
        autoLoadmore = enabled;
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    @Override
    public void autoRefresh() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null && isRefreshing()) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadmore() {
        loading = false;
    }
}
