/*
 * Shows the user's coupons in a pull-to-refresh list loaded ten per page from CouponPresenter. It
 * shows an empty panel instead when there are no coupons, no network, or the request fails.
 * onStart starts a refresh when a network is up. The refresh and load-more listeners clear
 * couponList, set loading and request a page, and a posted runnable waits for couponResult or
 * onError to clear loading before it passes couponList to MyCouponAdapter. The exchange button
 * opens CouponExchangeActivity.
 */
package com.norrador.www.norrador.ui.activity.mine.coupon;

import android.content.Intent;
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
import com.norrador.www.norrador.presenter.mine.coupon.CouponPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.MyCouponAdapter;
import com.norrador.www.norrador.ui.view.IMessageView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券界面
 */
public class MyCouponActivity extends BaseActivity implements IMessageView {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    @Bind(R.id.rela_nothing)
    RelativeLayout rela_nothing;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds only the most recent page, because every refresh and load-more clears it before asking
     * for the next one.
     */
    private ArrayList<CouponBean> couponList = new ArrayList<>();
    private MyCouponAdapter myAdapter;
    private CouponPresenter presenter;
    /**
     * Set back to 1 on pull-to-refresh and after any page shorter than 10.
     */
    private int page = 1;//加载的页码
    /**
     * Set to true just before each request and cleared only in couponResult or onError; the
     * runnables re-post themselves every 100 ms while it stays true.
     */
    private boolean loading;//列表请求还没返回

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to this screen, so coming back from CouponExchangeActivity reloads
        // page 1; autoRefresh leads into the onRefresh listener below.
        if (NetUtil.isNetConnected(this) || NetUtil.isWifiConnected(this)) {
            rela_nothing.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();//自动刷新
        } else {
            MyUtils.showToast(this, "请检查网络！");
            rela_nothing.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Binding must happen before initUI touches recyclerview and refreshLayout.
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    private void initData() {
        // The user info kept by LoginUtil goes to the presenter, with this activity as both
        // context and IMessageView callback.
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        // The presenter fills this same couponList instance, which the refresh and load-more
        // timers read after 3000 ms, or once the reply is in if it comes later.
        presenter = new CouponPresenter(this, this, userInfo, couponList);
    }

    private void initUI() {
        //初始化RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        myAdapter = new MyCouponAdapter(this);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        //初始化刷新
        refreshLayout.setEnableAutoLoadmore(true);//是否启用列表惯性滑动到底部时自动加载更多
        //接口加载的刷新加载监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                couponList.clear();
                page = 1;
                loading = true;
                presenter.getCouponList(1);
                // The first check comes at 3000 ms, and while loading stays true it retries every
                // 100 ms, so the spinner stops only after a reply or an error.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        // Replaces the adapter's rows with the page 1 reply.
                        myAdapter.refresh(couponList);
                        refreshlayout.finishRefresh();//传入false表示刷新失败
                        refreshlayout.setLoadmoreFinished(false);//恢复上拉状态
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//上拉加载
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Example: if page 1 held 10 coupons, page 2 is fetched; if it held 6, nothing is
                // fetched, loading stays false, and after 3000 ms the runnable ends with the
                // no-more toast.
                if (couponList.size() == 10) {//当加载数量为10个时才请求接口更多操作(判断为没到底)
                    couponList.clear();
                    page++;
                    loading = true;
                    presenter.getCouponList(page);
                } else {
                    couponList.clear();
                }
                // The adapter is changed after 3000 ms, or once the response has arrived if that
                // takes longer (couponResult or onError clears loading).
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        // New rows are appended once a full first page (10 items) is shown.
                        if (myAdapter.couponItems.size() >= 10) {//当显示条目数达到10个时，才追加加载的数据
                            myAdapter.loadmore(couponList);
                        }
                        refreshlayout.finishLoadmore();//结束上拉加载
                        // Example: a page 3 of 2 coupons is appended, then 2 != 10 shows the
                        // toast, disables load-more and sets page back to 1; a cleared list of 0
                        // ends the same way.
                        if (couponList.size() != 10) {//不满10个判断为没有更多
                            MyUtils.showToast(MyCouponActivity.this, "啊哦，到底了~");
                            refreshlayout.setLoadmoreFinished(true);//设置为已经加载完成
                            page = 1;
                        }
                    }
                }, 3000);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchange:
                startActivity(new Intent(this, CouponExchangeActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(List<MessageBean> messageList) {

    }

    @Override
    public void couponResult(List<CouponBean> couponList) {
        // Inside this method couponList is the parameter, not the field. Clearing loading lets the
        // pending runnable proceed, and an empty result stops the spinner at once and shows
        // rela_nothing.
        loading = false;
        if (couponList.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            rela_nothing.setVisibility(View.GONE);
        } else {
            refreshLayout.finishRefresh();//传入false表示刷新失败
            refreshLayout.setLoadmoreFinished(false);//恢复上拉状态
            recyclerview.setVisibility(View.GONE);
            rela_nothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        // Clears loading too, so a waiting runnable can finish, and shows the empty panel in place
        // of the list.
        loading = false;
        refreshLayout.finishRefresh();//传入false表示刷新失败
        refreshLayout.setLoadmoreFinished(false);//恢复上拉状态
        recyclerview.setVisibility(View.GONE);
        rela_nothing.setVisibility(View.VISIBLE);
        myAdapter.notifyDataSetChanged();
    }
}
