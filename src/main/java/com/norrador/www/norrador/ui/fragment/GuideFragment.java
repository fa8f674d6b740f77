/*
 * Renders one page of a four-page image guide: the "position" argument picks the image and the
 * counter text, and only the last page swaps the counter for a start button that opens
 * MainActivity and closes the host activity.
 */
package com.norrador.www.norrador.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.activity.home.MainActivity;

/**
 * 引导页面
 */
public class GuideFragment extends Fragment {

    private View view;
    /**
     * One drawable per page; its length, 4, is both the counter's total and what decides which
     * index is last.
     */
    private int[] imgList = new int[]{
            R.mipmap.img_guide1, R.mipmap.img_guide2, R.mipmap.img_guide3, R.mipmap.img_guide4
    };
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so later calls return it without re-reading arguments;
        // Bundle.getInt gives 0 when "position" is absent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_guide, container, false);
            position = getArguments().getInt("position");
            initUI();
        }
        return view;
    }

    private void initUI() {
        ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_guide);
        iv_banner.setImageResource(imgList[position]);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_start = (TextView) view.findViewById(R.id.tv_start);
        // Position is zero-based, so page 0 shows "1/4" and page 3 shows "4/4".
        tv_count.setText((position + 1) + "/" + imgList.length);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        // With four images only position 3 gets the start button; every other page shows the
        // counter.
        if (position == (imgList.length - 1)) {
            tv_count.setVisibility(View.GONE);
            tv_start.setVisibility(View.VISIBLE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            tv_start.setVisibility(View.GONE);
        }
    }
}
