/*
 * Common base for screens: every subclass is locked to portrait, uses AutoLayout scaled to the
 * device size, and passes itself to SystemBar.initSystemBar after the superclass onCreate.
 */
package com.norrador.www.norrador.ui.activity.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.norrador.www.norrador.utils.SystemBar;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class BaseActivity extends AutoLayoutActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AutoLayoutConifg.getInstance().useDeviceSize();
        SystemBar.initSystemBar(this);
    }
}
