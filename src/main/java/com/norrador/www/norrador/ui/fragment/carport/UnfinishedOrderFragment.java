/*
 * Shows a paged, pull-to-refresh list of orders and opens an order's detail screen when a row is
 * tapped. onCreateView inflates and binds the layout once, then builds the presenter around
 * orderList and wires up the RecyclerView and the refresh listeners. Refresh and load-more clear
 * orderList, set loading, ask the presenter for a page, and poll until setAdapter or onError
 * clears loading. Only then is orderList handed to the adapter. A page of exactly 10 orders means
 * more may follow.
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
 * @describe:未完成订单Fragment
 */
public class UnfinishedOrderFragment extends Fragment implements IOrderManagerView {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Passed to the presenter's constructor. It is cleared before each request and read by the
     * delayed runnables once loading is false.
     */
    private ArrayList<OrderInfoBean> orderList = new ArrayList<>();
    private OrderManegerAdapter myAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Order type passed to both the presenter constructor and every getorderList call; it stays 0
     * in this class.
     */
    private int type = 0;
    private OrderManagerPresenter presenter;
    /**
     * Cached root view: when it is non-null, onCreateView returns it as is, so inflation, binding
     * and listener setup happen only once.
     */
    private View view;
    /**
     * Page to request. Refresh resets it to 1, load-more pre-increments it before requesting, and
     * reaching the end sets it back to 1.
     */
    private int page = 1;
    /**
     * Set to true just before each presenter request and set to false only in setAdapter and
     * onError.
     */
    private boolean loading;//列表请求还没返回


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_unfinished_order, container, false);
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
            // The refresh starts if either the mobile or the wifi check reports a connection;
            // otherwise only a toast is shown.
            if (!NetUtil.isNetConnected(getActivity()) && !NetUtil.isWifiConnected(getActivity())) {
                MyUtils.showToast(getActivity(), "请检查网络！");
            } else {
                refreshLayout.autoRefresh();//第一次进入触发自动刷新
            }
            initData();
            initUI();
        }
        return view;
    }

    private void initData() {
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new OrderManagerPresenter(getActivity(), this, userInfo, type, orderList);
    }

    private void initUI() {
        //创建默认的线性LayoutManager
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(mLinearLayoutManager);

        myAdapter = new OrderManegerAdapter(getActivity());

        recyclerview.setAdapter(myAdapter);

        //点击事件监听
        myAdapter.setItemClickListener(new OrderManegerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the adapter's list, not this fragment's orderList, which holds only
                // the last fetched page.
                OrderInfoBean orderInfo = myAdapter.orderItems.get(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", orderInfo.getOrder_id());
                startActivity(intent);
            }
        });

        refreshLayout.setEnableAutoLoadmore(true);
        //设置顶部刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Requests page 1 directly and resets page so the next load-more asks for page 2.
                orderList.clear();
                page = 1;
                loading = true;
                presenter.getorderList(1, type);
                // Waits 3000 ms, and longer until the presenter's result is in (setAdapter or
                // onError clears loading).
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        myAdapter.refresh(orderList);
                        refreshlayout.finishRefresh(); //结束刷新动作
                        // Re-enables load-more after the last page turned it off at the end of
                        // paging.
                        refreshlayout.setLoadmoreFinished(false);//允许再次触发加载更多事件
                    }
                }, 3000);
            }
        });

        //设置底部加载更多监听
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Only a full page of 10 triggers a request. For example, if page 1 returned 10
                // orders, page becomes 2 and is requested. If it returned 7, nothing is requested
                // and loading stays false, so after 3000 ms an empty list goes to loadmore and the
                // end of the list is reported.
                if (orderList.size() == 10) {
                    orderList.clear();
                    loading = true;
                    presenter.getorderList(++page, type);
                } else {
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
                        refreshlayout.finishLoadmore(); //结束加载动作
                        //将不会再次触发加载更多事件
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
        // Clearing loading lets the waiting runnable finish. The list only decides whether the
        // host shows its empty state, and the host activity must be an OrderManageActivity for
        // this cast.
        loading = false;
        if (orderItems.size() > 0) {
            ((OrderManageActivity) getActivity()).isNothing(false);
        } else
            ((OrderManageActivity) getActivity()).isNothing(true);
    }

    @Override
    public void onSuccess(OrderInfoBean orderInfoBean) {

    }

    @Override
    public void remindResult(boolean isSuccess) {

    }

    @Override
    public void onError() {
        // Clears loading so a pending runnable stops polling and completes with whatever orderList
        // holds.
        loading = false;
        MyUtils.showToast(getActivity(), "请检查网络！");
        myAdapter.notifyDataSetChanged();
    }
}
