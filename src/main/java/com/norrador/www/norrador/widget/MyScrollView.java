/*
 * Extends ScrollView to forward each new vertical offset to one listener; setting another listener
 * replaces the previous one.
 */
package com.norrador.www.norrador.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener the vertical scroll offset whenever it scrolls.
 */
public class MyScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChange(int y);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // t is the new top offset in pixels, 0 at the top; the horizontal values and the old
            // offset are not passed on.
            scrollViewListener.onScrollChange(t);
        }
    }
}
