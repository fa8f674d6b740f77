/*
 * Replacement for AndroidAutoLayout's AutoLayoutActivity (com.zhy:autolayout), which Maven Central doesn't
 * serve: the members the app calls, written from its callers. Layouts give their sizes in px of the design
 * screen (design_width x design_height in the manifest); the content view is scaled to the real screen.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        AutoUtils.auto(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }
}
