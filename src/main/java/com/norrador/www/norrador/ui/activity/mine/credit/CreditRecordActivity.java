/*
 * Shows a paged list of credit records: history (type 1) or bad records (type -1), chosen by the
 * "credit" intent extra. onCreate binds the views, builds the presenter around the shared
 * creditRecordList, then sets up the RecyclerView and the refresh and load-more listeners. onStart
 * calls autoRefresh when a connection exists. Each refresh or load-more clears the shared list,
 * sets loading and asks the presenter for a page. A runnable posted after 3 s then re-checks every
 * 100 ms until onSuccess or onError clears loading, and only then passes the list to the adapter.
 */
package com.norrador.www.norrador.ui.activity.mine.credit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CreditRecordBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.credit.CreditRecordPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.CreditRecordAdapter;
import com.norrador.www.norrador.ui.view.IMyCreditView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class CreditRecordActivity extends BaseActivity implements IMyCreditView {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    @Bind(R.id.rela_nothing)
    RelativeLayout rela_nothing;//没有记录

    /**
     * The value "history" selects the credit record list; any other value selects the bad record
     * list.
     */
    private String logo;//记录是 信用积分记录 or 不良信用记录
    private CreditRecordAdapter myAdapter;//适配器
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The same instance is given to the presenter and is cleared before each request, so it holds
     * only the latest page, never every row loaded so far.
     */
    private ArrayList<CreditRecordBean> creditRecordList = new ArrayList<>();
    private CreditRecordPresenter presenter;
    /**
     * Passed to the presenter: 1 for history, -1 for bad records.
     */
    private int type;

    /**
     * The page last requested: refresh resets it to 1, load-more increments it before requesting,
     * and a short page sets it back to 1.
     */
    private int page = 1;//默认加载第1页数据
    /**
     * Set true just before each presenter request and cleared in onSuccess and onError; the
     * delayed runnables keep re-posting themselves while it is true.
     */
    private boolean loading;//列表请求还没返回

    @Override
    public void onStart() {
        super.onStart();

        // Either check passing counts as online; offline shows the empty placeholder and skips
        // loading.
        if (NetUtil.isNetConnected(this) || NetUtil.isWifiConnected(this)) {
            rela_nothing.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);

            // autoRefresh runs the OnRefreshListener from initUI, so every return to this screen
            // reloads page 1.
            refreshLayout.autoRefresh();
        } else {
            MyUtils.showToast(this, "请检查网络！");
            rela_nothing.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_record);
        // Must run before initData, which writes tv_title.
        ButterKnife.bind(this);

        initData();
        initUI();
    }

    /*初始化数据*/
    private void initData() {
        logo = getIntent().getStringExtra("credit");

        //判断 显示 信用记录 or 不良记录
        if (logo.equals("history")) {
            tv_title.setText("信用记录");
            type = 1;
        } else {
            tv_title.setText("不良记录");
            type = -1;
        }

        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        // The activity is passed as both context and IMyCreditView, and the shared list goes with
        // them so the activity can read it back after loading clears.
        presenter = new CreditRecordPresenter(this,this, userInfo, type,creditRecordList);
    }

    private void initUI() {
        //第一步：初始化RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        myAdapter = new CreditRecordAdapter(this);
        recyclerview.setAdapter(myAdapter);
        //第二步：初始化刷新布局，主要是设置监听
        refreshLayout.setEnableAutoLoadmore(true);//滑到底部时自动加载更多

        //下拉刷新（重新获取）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                creditRecordList.clear();
                page = 1;//重置数据
                loading = true;
                presenter.getCreditRecordList(1);

                //延时等待数据返回
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        myAdapter.refresh(creditRecordList);//重新获取数据
                        refreshlayout.finishRefresh();//下拉刷新完毕
                        // Re-enables load-more in case a previous short page turned it off.
                        refreshlayout.setLoadmoreFinished(false);//重新上拉加载
                    }
                }, 3000);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Only a full page of 10 rows suggests there may be more; for example, a first
                // page of 10 leads to a request for page 2.
                if (creditRecordList.size() == 10) {
                    creditRecordList.clear();
                    loading = true;
                    presenter.getCreditRecordList(++page);//页数加1
                } else {
                    // No request is made, so loading stays false, the runnable finishes on its
                    // first run and the size check below shows the end-of-list toast.
                    creditRecordList.clear();//为了显示到底了的效果
                }

                //延时等待数据返回
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        // Compares the adapter's creditItems, not the list just loaded: a
                        // full first page (10 items) shown lets the next page be appended.
                        if (myAdapter.creditItems.size() >= 10) {
                            myAdapter.loadmore(creditRecordList);//添加加载数据
                        }

                        refreshlayout.finishLoadmore();//上拉加载完毕
                        // Example: page 3 returns 4 rows, so the toast shows, load-more is turned
                        // off and page goes back to 1 for the next refresh.
                        if (creditRecordList.size() != 10) {
                            MyUtils.showToast(CreditRecordActivity.this, "啊哦，到底了~");
                            refreshlayout.setLoadmoreFinished(true);//没有更多数据了
                            page = 1;//重置页数
                        }
                    }
                }, 3000);
            }
        });
    }

    /*控件点击事件*/
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                this.finish();
                break;
        }
    }

    /**
     * Left empty: this screen uses only the list callbacks.
     */
    @Override
    public void setUI(ArrayList<CreditRecordBean> creditList, int creditScore) {

    }

    @Override
    public void onSuccess(ArrayList<CreditRecordBean> creditList) {
        // Clearing loading lets the waiting runnable go on; the list itself is read from
        // creditRecordList, not from this argument.
        loading = false;
        if (creditList.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            rela_nothing.setVisibility(View.GONE);
        } else {
            // An empty result finishes the refresh at once instead of waiting for the runnable,
            // and shows the empty placeholder.
            refreshLayout.finishRefresh();//下拉刷新完毕
            refreshLayout.setLoadmoreFinished(false);//重新上拉加载

            recyclerview.setVisibility(View.GONE);
            rela_nothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        // Cleared so any pending runnable stops re-posting and finishes with whatever the list
        // holds.
        loading = false;
        refreshLayout.finishRefresh();//下拉刷新完毕
        refreshLayout.setLoadmoreFinished(false);//重新上拉加载

        recyclerview.setVisibility(View.GONE);
        rela_nothing.setVisibility(View.VISIBLE);

        // Redraws the list from the data the adapter already holds.
        myAdapter.notifyDataSetChanged();
    }
}
