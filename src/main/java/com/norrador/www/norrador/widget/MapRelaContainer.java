package com.norrador.www.norrador.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Holds the map inside a page's ScrollView: while a finger is down in here, the ScrollView may not
 * take the touch, so a drag pans the map instead of scrolling the page.
 */
public class MapRelaContainer extends RelativeLayout {
    private ScrollView scrollView;

    public MapRelaContainer(Context context) {
        super(context);
    }

    public MapRelaContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without setScrollView the container passes touches on unchanged.
        if (scrollView != null) {
            int action = ev.getActionMasked();
            boolean fingerUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            // This is asked again on every event, because a parent clears the disallow flag at
            // each ACTION_DOWN. UP or CANCEL hands scrolling back to the page.
            scrollView.requestDisallowInterceptTouchEvent(!fingerUp);
        }
        return super.dispatchTouchEvent(ev);
    }
}
