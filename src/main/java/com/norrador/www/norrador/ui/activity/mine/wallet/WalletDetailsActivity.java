/*
 * Lists wallet transaction details in a RecyclerView with pull-to-refresh. The activity owns
 * detailsList and passes that same list to the presenter. A refresh clears the list, calls the
 * presenter, and after a fixed three-second wait hands the list to the adapter. onStart checks
 * connectivity and either shows the empty view or starts a refresh. onSuccess and onError switch
 * between the list and the empty view. Load-more never fetches anything: after one second it stops
 * with a bottom-reached toast.
 */
package com.norrador.www.norrador.ui.activity.mine.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.model.WalletDetailsBean;
import com.norrador.www.norrador.presenter.mine.wallet.WalletDetailsPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.WalletDetailsAdapter;
import com.norrador.www.norrador.ui.view.IWalletDetailsView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailsActivity extends BaseActivity implements IWalletDetailsView{
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    @Bind(R.id.rela_nothing)
    RelativeLayout rela_nothing;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * This one instance is shared with the presenter and given to the adapter after a refresh, so
     * it is cleared rather than reassigned.
     */
    private ArrayList<WalletDetailsBean> detailsList = new ArrayList<>();
    private WalletDetailsPresenter presenter;
    private WalletDetailsAdapter myAdapter;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so each visit either refreshes again or
        // shows the empty view, which also serves as the no-network state. Both checks must be
        // false for the toast to appear.
        if (!NetUtil.isNetConnected(this) && !NetUtil.isWifiConnected(this)) {
            MyUtils.showToast(this, "请检查网络！");
            rela_nothing.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            rela_nothing.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    private void initData() {
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new WalletDetailsPresenter(this,this,userInfo,detailsList);
    }

    private void initUI(){
        //列表
        mLinearLayoutManager = new LinearLayoutManager(this);//设置 RecyclerView 布局
        recyclerview.setLayoutManager(mLinearLayoutManager);
        myAdapter = new WalletDetailsAdapter(this);
        recyclerview.setAdapter(myAdapter);

        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Clearing first makes a refresh replace the entries instead of adding to them.
                detailsList.clear();//刷新
                presenter.getDetailsList();//获取数据
                // The adapter receives whatever the list holds after 3000 ms, so entries added
                // later are not shown until the next refresh.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myAdapter.refresh(detailsList);
                        refreshlayout.finishRefresh();
                        // Resetting the load-more state undoes the finished flag that a previous
                        // load-more set, so pulling up works again.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // No data is requested here. After 1000 ms the load ends and is marked finished,
                // which blocks further load-more until the next refresh resets it.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadmore();
                        MyUtils.showToast(WalletDetailsActivity.this,"啊哦，到底了~");
                        refreshlayout.setLoadmoreFinished(true);
                    }
                }, 1000);
            }
        });
    }
    @OnClick({R.id.iv_back,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<WalletDetailsBean> detailsList) {
        // The parameter hides the field of the same name. A non-empty result only swaps
        // visibility, and the delayed runnable finishes the refresh.
        if(detailsList.size()>0){
            recyclerview.setVisibility(View.VISIBLE);
            rela_nothing.setVisibility(View.GONE);
        }else{
            // With an empty result the refresh ends at once, and the delayed runnable calls
            // finishRefresh again later.
            refreshLayout.finishRefresh();
            refreshLayout.setLoadmoreFinished(false);
            recyclerview.setVisibility(View.GONE);
            rela_nothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        // Errors end the refresh immediately and show the empty view in place of the list.
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
        recyclerview.setVisibility(View.GONE);
        rela_nothing.setVisibility(View.VISIBLE);
    }
}
