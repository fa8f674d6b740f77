/*
 * Shows the user's carport income total and a paged list of income records in a pull-to-refresh
 * list. The presenter is built with recordList and is asked for one page at a time, and its
 * setAdapter or onError callback clears loading. The refresh and load-more handlers wait 3000 ms,
 * then poll every 100 ms until loading is false. Only then do they pass recordList to the adapter.
 * A page counts as full at 10 rows, and any shorter page ends load-more and resets page to 1.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.income;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.IncomeRecordBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.CarportIncomePresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.CarportIncomeAdapter;
import com.norrador.www.norrador.ui.view.ICarportIncomeView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/*
* 车位收益页面*/
public class CarportIncomeActivity extends BaseActivity implements ICarportIncomeView {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;//显示我的收益
    @Bind(R.id.tv_income)
    TextView tv_income;//我的收益
    @Bind(R.id.tv_nothing)
    TextView tv_nothing;//暂无数据的提示;
    @Bind(R.id.linear_income_record)
    LinearLayout linear_record;//收益记录的线性布局
    private LinearLayoutManager mLinearLayoutManager;//layoutmanager
    private  CarportIncomeAdapter myAdapter;//适配器
    private CarportIncomePresenter presenter;
    /**
     * The presenter gets this same list and fills it with each page. The refresh and load-more
     * callbacks read it after a delay, once the page has come back.
     */
    private ArrayList<IncomeRecordBean> recordList = new ArrayList<IncomeRecordBean>();
    /**
     * Page number of the last request. It is 1 after a refresh or after load-more reaches the end.
     */
    private int page = 1;
    private boolean loading;//列表请求还没返回
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_income);
        ButterKnife.bind(this);
        initAutoRefresh();
        initData();
        initUI();
    }

    private void initAutoRefresh() {
        // Shows the record area and hides the empty text before the first result.
        tv_nothing.setVisibility(View.GONE);
        linear_record.setVisibility(View.VISIBLE);
        // When both checks fail, only a toast is shown and no refresh starts, so the list stays
        // empty until the user pulls down.
        if (!NetUtil.isNetConnected(this)&& !NetUtil.isWifiConnected(this) ) {
            MyUtils.showToast(this,"请检查网络！");
        } else {
            refreshLayout.autoRefresh();
        }
    }

    private void initData() {
        UserInfoBean userInfoBean = LoginUtil.getinit().getUserInfo();
        // recordList is handed over here, and it is the same instance the listeners below clear
        // and read.
        presenter = new CarportIncomePresenter(this,this,userInfoBean,recordList);
    }
    /*
    * 初始化资源*/
    private void initUI() {
        //为RecyclerView设置布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);

        //RecyclerView设置适配器
        myAdapter = new CarportIncomeAdapter(this);
        recyclerview.setAdapter(myAdapter);

        //设置条目点击事件
        myAdapter.setItemClickListener(new CarportIncomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        //smartRefresh 刷新
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Clearing first means recordList holds only the rows of page 1 when the runnable
                // reads it.
                recordList.clear();
                page = 1;
                loading = true;
                presenter.getIncomeList(1);
                // The list is read after 3000 ms, or once the request has completed if that takes
                // longer (setAdapter or onError clears loading).
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        myAdapter.refresh(recordList);
                        refreshlayout.finishRefresh();
                        // Load-more is re-enabled here in case an earlier short page had marked it
                        // finished.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 3000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//加载更多
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Exactly 10 rows in the last page means more may follow. Example: if page 1
                // brings 10 rows, page becomes 2 and page 2 is requested. Had it brought 7,
                // nothing is requested and loading stays false. After 3000 ms the adapter stays at
                // 7 rows and the empty recordList is not 10, so the end toast shows and page
                // returns to 1.
                if (recordList.size() == 10) {
                    recordList.clear();
                    loading = true;
                    presenter.getIncomeList(++page);
                } else {
                    // Clearing here makes the size check in the runnable fail, which ends
                    // load-more.
                    recordList.clear();
                }
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        // The adapter's list must hold a full first page (10) before
                        // the new rows are appended.
                        if (myAdapter.recordItems.size() >= 10) {
                            myAdapter.loadmore(recordList);
                        }

                        refreshlayout.finishLoadmore();
                        // A short page, or the empty list from the else branch above, means no
                        // more pages.
                        if (recordList.size() != 10) {
                            MyUtils.showToast(CarportIncomeActivity.this,"啊哦，到底了~");
                            refreshlayout.setLoadmoreFinished(true);
                            page = 1;
                        }
                    }
                }, 3000);
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.bt_tixian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_tixian:
                startActivity(new Intent(this, MyIncomeActivity.class));
                break;
        }
    }

    /**
     * Sets the total text and switches between the record area and the empty text. The rows
     * themselves reach the adapter only through the delayed runnables in initUI.
     */
    @Override
    public void setAdapter(ArrayList<IncomeRecordBean> recordItems, String income) {
        loading = false;
        tv_income.setText(income);
        if (recordItems.size() > 0) {
            linear_record.setVisibility(View.VISIBLE);
            tv_nothing.setVisibility(View.GONE);
        } else {
            // With no rows the spinner is stopped here at once, and the delayed runnable still
            // calls finishRefresh again when it runs.
            refreshLayout.finishRefresh();
            refreshLayout.setLoadmoreFinished(false);
            linear_record.setVisibility(View.GONE);
            tv_nothing.setVisibility(View.VISIBLE);
        }
    }

    //网络出错
    @Override
    public void onError() {
        // Clearing loading lets a waiting runnable finish. The total shows as 0 and the empty text
        // replaces the records.
        loading = false;
        tv_income.setText("0");
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
        linear_record.setVisibility(View.GONE);
        tv_nothing.setVisibility(View.VISIBLE);
        // Redraws the list with the rows the adapter already holds.
        myAdapter.notifyDataSetChanged();
    }
}
