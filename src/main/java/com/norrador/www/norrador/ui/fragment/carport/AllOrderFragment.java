/*
 * Shows the orders of type 2 in a pull-to-refresh list, ten per page, fetched through
 * OrderManagerPresenter. The fragment never adds to orderList itself: it hands that list to the
 * presenter, clears it before each request, and later passes its contents to the adapter. Refresh
 * and load-more set loading, ask the presenter for a page, then check after 3 s and again every
 * 100 ms until setAdapter or onError clears the flag. setAdapter also reports an empty result to
 * the host, which must be an OrderManageActivity.
 */
package com.norrador.www.norrador.ui.fragment.carport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.OrderInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.OrderManagerPresenter;
import com.norrador.www.norrador.ui.activity.mine.carport.order.OrderDetailActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.order.OrderManageActivity;
import com.norrador.www.norrador.ui.adapter.OrderManegerAdapter;
import com.norrador.www.norrador.ui.view.IOrderManagerView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * ****************************************************************************************************************************
 * <p/>
 * 功能介绍：Fragment全部订单
 * <p/>
 * ****************************************************************************************************************************
 */
public class AllOrderFragment extends Fragment implements IOrderManagerView {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    private View view;
    private OrderManegerAdapter myAdapter;
    private OrderManagerPresenter presenter;
    private ArrayList<OrderInfoBean> orderList = new ArrayList<OrderInfoBean>();
    /**
     * Order category sent to the presenter at construction and on every request; the
     * finished-orders fragment uses 1.
     */
    private int type = 2;
    /**
     * One-based page number; back to 1 on refresh and when a short page ends paging.
     */
    private int page = 1;
    private boolean loading;//列表请求还没返回

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view keeps one binding, one presenter and one adapter across view
        // re-creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_all_order, container, false);
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
            if (NetUtil.isNetConnected(getActivity()) || NetUtil.isWifiConnected(getActivity())) {
                refreshLayout.autoRefresh();
            } else {
                MyUtils.showToast(getActivity(), "请检查网络！");
            }
            initData();
            initUI();
        }
        return view;
    }

    private void initData() {
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        // The presenter gets this same orderList instance, which the refresh and load-more
        // callbacks read after loading clears.
        this.presenter = new OrderManagerPresenter(getActivity(), this, userInfo, type, orderList);
    }

    private void initUI() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(mLinearLayoutManager);
        myAdapter = new OrderManegerAdapter(getActivity());
        recyclerview.setAdapter(myAdapter);
        myAdapter.setItemClickListener(new OrderManegerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked item is read from the adapter's orderItems, not from this
                // fragment's orderList.
                OrderInfoBean orderInfo = myAdapter.orderItems.get(position);

                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", orderInfo.getOrder_id());
                startActivity(intent);
            }
        });
        // Load-more fires on its own when the list is scrolled to the bottom.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first means that after the reply the list holds only page 1.
                orderList.clear();
                page = 1;
                loading = true;
                presenter.getorderList(1, type);

                // 等待数据返回后刷新列表
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        myAdapter.refresh(orderList);
                        refreshlayout.finishRefresh();
                        // Re-opens load-more that an earlier short page closed.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 上一页满10条时才请求下一页
                if (orderList.size() == 10) {
                    // orderList still holds the previous reply, so exactly 10 means that page was
                    // full and another may follow.
                    orderList.clear();
                    page += 1;
                    loading = true;
                    presenter.getorderList(page, type);
                } else {
                    // A short reply, say 7 orders, sends no request and leaves loading false, so 3
                    // s later the runnable passes an empty list and closes paging.
                    orderList.clear();
                }

                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        myAdapter.loadmore(orderList);
                        refreshlayout.finishLoadmore();
                        // Any page under 10, including the empty list from the branch above, shows
                        // the end toast, stops further load-more and resets page.
                        if (orderList.size() != 10) {
                            MyUtils.showToast(getActivity(), "啊哦，到底了~");
                            refreshlayout.setLoadmoreFinished(true);
                            page = 1;
                        }
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void setAdapter(ArrayList<OrderInfoBean> orderItems) {
        // Clearing loading releases whichever refresh or load-more runnable is polling; the cast
        // fails unless the host is OrderManageActivity.
        loading = false;
        if (orderItems.size() > 0) {
            ((OrderManageActivity) getActivity()).isNothing(false);
        } else {
            ((OrderManageActivity) getActivity()).isNothing(true);
        }
    }

    @Override
    public void onSuccess(OrderInfoBean orderInfoBean) {

    }

    @Override
    public void onError() {
        // Without clearing loading here a failed request would leave the runnable reposting every
        // 100 ms; instead it finishes with whatever orderList holds.
        loading = false;
        MyUtils.showToast(getActivity(), "请检查网络！");
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void remindResult(boolean isSuccess) {

    }
}
