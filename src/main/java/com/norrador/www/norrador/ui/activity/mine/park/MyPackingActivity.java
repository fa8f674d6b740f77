/*
 * Paged list of the user's parking orders, with pull-to-refresh and load-more. Refresh resets page
 * to 1 and load-more increments it; both clear the shared parkList and call
 * MyParkingPresenter.getorderList. The presenter answers through setAdapter or onError. setAdapter
 * replaces or appends the adapter's rows depending on page, and onError steps page back so the
 * next load-more asks for the same page. A row tap opens ParkDetailActivity with that order's id.
 */
package com.norrador.www.norrador.ui.activity.mine.park;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.MyPackingBean;
import com.norrador.www.norrador.presenter.mine.park.MyParkingPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.MyParkingAdapter;
import com.norrador.www.norrador.ui.view.IMyParkingView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 我的停车记录：下拉刷新第一页，上拉加载下一页（每页10条），点一条进入停车详情
 */
public class MyPackingActivity extends BaseActivity implements IMyParkingView, View.OnClickListener {
    /**
     * Passed both to the presenter's constructor and to each getorderList call, so the two uses
     * must stay the same value.
     */
    private static final int TYPE_ALL = 2;//全部订单

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private RelativeLayout rela_nothing;
    /**
     * Shared with the presenter by reference, so it must only be cleared and never reassigned.
     */
    private ArrayList<MyPackingBean> parkList = new ArrayList<>();
    private MyParkingAdapter myAdapter;
    private MyParkingPresenter presenter;
    /**
     * Page number of the latest request; setAdapter and onError read it to tell a first page from
     * a later one.
     */
    private int page = 1;//加载的页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_packing);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerView);
        rela_nothing = (RelativeLayout) findViewById(R.id.rela_nothing);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The presenter appends each page to parkList; it is cleared before every request.
        presenter = new MyParkingPresenter(this, this, LoginUtil.getinit().getUserInfo(), TYPE_ALL, parkList);
        initUI();
        // Either connection check passing is enough; autoRefresh fires onRefresh, which loads page
        // 1.
        if (NetUtil.isNetConnected(this) || NetUtil.isWifiConnected(this)) {
            refreshLayout.autoRefresh();
        } else {
            MyUtils.showToast(this, "请检查网络！");
            showNothing(true);
        }
    }

    private void initUI() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyParkingAdapter(this);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setItemClickListener(new MyParkingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MyPackingActivity.this, ParkDetailActivity.class);
                // Reads the id from the adapter's own parkItems, because position counts the rows
                // the adapter shows.
                intent.putExtra("id", myAdapter.parkItems.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        // Lets the layout fire load-more by itself when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                parkList.clear();
                presenter.getorderList(page, TYPE_ALL);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//上拉加载
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after pages 1 and 2 have loaded, page becomes 3; if that request fails,
                // onError sets it back to 2.
                page++;
                parkList.clear();
                presenter.getorderList(page, TYPE_ALL);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 一页数据返回：第一页替换列表，以后的页追加；不满10条即没有更多
     */
    @Override
    public void setAdapter(ArrayList<MyPackingBean> parkingList) {
        if (page == 1) {
            // A first page with 0 rows shows the empty view instead of the list.
            myAdapter.refresh(parkingList);
            showNothing(parkingList.size() == 0);
        } else {
            myAdapter.loadmore(parkingList);
            if (parkingList.size() < 10) {
                MyUtils.showToast(this, "啊哦，到底了~");
            }
        }
        // Both are finished because setAdapter doesn't track which gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Ten is the page size. A page of 10 keeps load-more on, while a page of 7 marks the list
        // finished. After a full last page, the next load returns 0 rows, shows the toast and then
        // turns load-more off.
        refreshLayout.setLoadmoreFinished(parkingList.size() < 10);
    }

    /**
     * The detail is shown by ParkDetailActivity, so this screen gets no order detail.
     */
    @Override
    public void onSuccess(MyPackingBean parkInfo) {

    }

    @Override
    public void onError() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A failed first page shows the empty view; a failed later page keeps its rows and undoes
        // page++, so the same page is requested next time.
        if (page == 1) {
            showNothing(true);
        } else {
            page--;
        }
    }

    private void showNothing(boolean isNothing) {
        rela_nothing.setVisibility(isNothing ? View.VISIBLE : View.GONE);
        recyclerview.setVisibility(isNothing ? View.GONE : View.VISIBLE);
    }
}
