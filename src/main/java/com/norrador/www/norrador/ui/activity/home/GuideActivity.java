/*
 * Decides at launch whether to show the guide. When the stored flag is set, the user goes straight
 * to MainActivity. Otherwise the flag is set at once and four GuideFragment pages are shown in a
 * ViewPager, each page given its index through the "position" argument.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.fragment.GuideFragment;
import com.norrador.www.norrador.utils.SPUtils;

/**
 * 启动页：第一次启动时显示四张引导页（GuideFragment，最后一页进入首页），以后直接进入首页。
 */
public class GuideActivity extends BaseActivity {
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final int PAGE_COUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read before any layout is set, so a repeat launch never inflates the guide.
        if (SPUtils.getBoolean(KEY_GUIDE_SHOWN, false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // The return stops onCreate here, so no ViewPager is set up for a finishing activity.
            return;
        }
        // The flag is written before the pages appear, so leaving in the middle of the guide still
        // counts as shown.
        SPUtils.putBoolean(KEY_GUIDE_SHOWN, true);
        setContentView(R.layout.activity_guide);
        ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        vp_guide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions run from 0 to PAGE_COUNT - 1, that is 0 to 3.
                GuideFragment fragment = new GuideFragment();
                Bundle args = new Bundle();
                args.putInt("position", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
    }
}
