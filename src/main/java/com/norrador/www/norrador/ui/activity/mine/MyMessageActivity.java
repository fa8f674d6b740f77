/*
 * Shows the user's messages in a pull-to-refresh list, with an empty-state view when there is
 * nothing to show or no network. onStart starts an automatic refresh when connected. The refresh
 * listener clears messageList, sets loading, asks MessagePresenter for type 1, and schedules a
 * runnable that hands the list to the adapter once onSuccess or onError has cleared loading.
 * messageList is the same list object given to the presenter at creation and the one the runnable
 * passes to the adapter. Load-more sends no request and only reports the end of the list.
 */
package com.norrador.www.norrador.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CouponBean;
import com.norrador.www.norrador.model.MessageBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.MessagePresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.MessagerAdapter;
import com.norrador.www.norrador.ui.view.IMessageView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements IMessageView{
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    @Bind(R.id.rela_nothing)
    RelativeLayout rela_nothing;

    private LinearLayoutManager mLinearLayoutManager;
    private MessagePresenter    presenter;
    private MessagerAdapter myAdapter;
    private ArrayList<MessageBean> messageList = new ArrayList<>();
    /**
     * Message type sent with every request; nothing here changes it from 1.
     */
    private int  type = 1;

    private boolean loading;//列表请求还没返回
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        initData();
        initUI();
    }
    /**
     * Runs before initUI, so the presenter exists before any refresh listener can fire.
     */
    private void initData() {
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new MessagePresenter(this, this, userInfo, messageList);
    }
    private void initUI() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        myAdapter = new MessagerAdapter(this);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setItemClickListener(new MessagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The list is emptied before the request. It is shown after 3000 ms, or once the
                // request has returned if that takes longer.
                messageList.clear();
                loading = true;
                presenter.getMessageList(type);
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            // Re-posts itself every 100 ms; for example, a reply at 3250 ms is
                            // shown on the poll at about 3300 ms.
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        myAdapter.refresh(messageList);
                        refreshlayout.finishRefresh();
                        // Clears any no-more-data state left by an earlier load-more.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Makes no request: after 1000 ms it ends the load, shows a toast and marks no
                // more data, until the next refresh clears that.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadmore();
                        MyUtils.showToast(MyMessageActivity.this, "\u554a\u54e6\uff0c\u5230\u5e95\u4e86~");
                        refreshlayout.setLoadmoreFinished(true);
                    }
                }, 1000);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<MessageBean> messageList) {
        loading = false;
        // Only toggles visibility. A non-empty result leaves finishing the refresh to the delayed
        // runnable. An empty result finishes it here, and the runnable finishes it again later.
        // Either way the reply is in, so the runnable may go on.
        if (messageList.size()>0) {
            recyclerview.setVisibility(View.VISIBLE);
            rela_nothing.setVisibility(View.GONE);
        }else{
            refreshLayout.finishRefresh();
            refreshLayout.setLoadmoreFinished(false);
            recyclerview.setVisibility(View.GONE);
            rela_nothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void couponResult(List<CouponBean> couponList) {
    }

    /**
     * Shows the empty state and ends the refresh here; clearing loading lets the delayed runnable
     * finish with messageList as it stands.
     */
    @Override
    public void onError() {
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
        recyclerview.setVisibility(View.GONE);
        rela_nothing.setVisibility(View.VISIBLE);
        // Redraws the adapter with the data it already holds.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on every return to the screen, so each visit with a network starts a new refresh;
     * without one it only shows the empty state and sends no request.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The screen counts as offline only when both checks report no connection.
        if (!NetUtil.isNetConnected(this)&&!NetUtil.isWifiConnected(this)){
            MyUtils.showToast(this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
            rela_nothing.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }else{
            rela_nothing.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
        }
    }
}
