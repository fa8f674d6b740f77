/*
 * Shows the user's parking locks in a paged list of ten per page, inside a scroll view. A tapped
 * lock either moves on to its next step or is handed back to the caller as the picked lock.
 * Pull-to-refresh and load-more both clear lockList, ask the presenter for a page and set loading.
 * Each then polls until setAdapter or onError clears loading before it passes lockList to the
 * adapter. Taps read the adapter's lockItems, not lockList, because lockList only holds the latest
 * page.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.LockBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.LockAddPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.AddLock1Adapter;
import com.norrador.www.norrador.ui.view.IAddLockView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class LockAddActivity extends BaseActivity implements IAddLockView, AddLock1Adapter.OnItemClickListener {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    @Bind(R.id.linear_addlock)
    LinearLayout linear_addlock;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    private LinearLayoutManager mLinearLayoutManager;
    private AddLock1Adapter myAdapter;
    private ArrayList<LockBean> lockList = new ArrayList<>();

    private LockAddPresenter lockAddPresenter;
    private String bindString;
    /**
     * Points at the most recently created list screen so LockPayActivity can finish it; onDestroy
     * clears it only while it still points here.
     */
    public static LockAddActivity instance = null;
    /**
     * One-based page number. Refresh resets it to 1, load-more raises it only after a full page,
     * and reaching the end sets it back to 1.
     */
    private int page = 1;
    /**
     * Set true just before each request and cleared only in setAdapter or onError; both delayed
     * runnables wait on it.
     */
    private boolean loading;//列表请求还没返回

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lock1);
        // Set before anything else so LockPayActivity can already reach this screen while it
        // loads.
        instance = this;
        // Binding must come before initUI and initAutoRefresh, which both use the bound views.
        ButterKnife.bind(this);
        // initData runs first because the refresh that initAutoRefresh starts calls the presenter
        // it creates.
        initData();
        initUI();
        initAutoRefresh();
    }

    private void initAutoRefresh() {
        // The add-lock row starts visible. It is hidden during load-more and when a full page
        // arrives.
        linear_addlock.setVisibility(View.VISIBLE);
        // The toast shows only when both checks report no connection; no refresh starts then, and
        // the list stays empty until the user pulls.
        if (!NetUtil.isNetConnected(this) && !NetUtil.isWifiConnected(this)) {
            MyUtils.showToast(LockAddActivity.this, "请检查网络！");
        } else {
            refreshLayout.autoRefresh();
        }
    }

    private void initData() {
        // Null means browse mode. Any value switches onItemClick to pick-and-return mode.
        bindString = getIntent().getStringExtra("binding");
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        // The presenter receives lockList itself. The refresh and load-more callbacks read it
        // after their delay, once the requested page has come back.
        lockAddPresenter = new LockAddPresenter(this,this, userInfo, lockList);
    }

    private void initUI() {
        //重写layout方法不可以滑动
        mLinearLayoutManager = new LinearLayoutManager(this){
            // The RecyclerView does not scroll itself, so all scrolling belongs to the outer
            // ScrollView, which is what the title tap moves.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(mLinearLayoutManager);
        myAdapter = new AddLock1Adapter(this);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setItemClickListener(this);
        // Lets the refresh library start load-more by itself when the list reaches its bottom.
        refreshLayout.setEnableAutoLoadmore(true);
        //刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The title is disabled until the delayed runnable finishes, so its taps are
                // ignored while a page is pending.
                tv_title.setEnabled(false);
                // Cleared before the request so that lockList ends up holding only page 1.
                lockList.clear();
                page = 1;
                loading = true;
                lockAddPresenter.getLockList(page);
                // The result is read after 3000 ms, or once the request has returned if that takes
                // longer (setAdapter or onError clears loading).
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            // Checks again every 100 ms. For example, a reply at 3250 ms is caught
                            // by the check at 3300 ms.
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        myAdapter.refresh(lockList);
                        refreshlayout.finishRefresh();
                        // Re-enables load-more in case an earlier load-more had marked the list as
                        // ended.
                        refreshlayout.setLoadmoreFinished(false);
                        tv_title.setEnabled(true);
                    }
                }, 3000);
            }
        });
        //加载监听器
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                tv_title.setEnabled(false);
                linear_addlock.setVisibility(View.GONE);
                // A last page of exactly 10 means more may exist. For example, 10 items request
                // page 2; 7 items send no request, loading stays false, and the runnable ends the
                // list after 3000 ms.
                if(lockList.size() == 10) {
                    lockList.clear();
                    page++;
                    loading = true;
                    lockAddPresenter.getLockList(page);
                } else {
                    lockList.clear();
                }
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        // New rows are appended only when the adapter already shows at least one
                        // full page.
                        if (myAdapter.lockItems.size() >= 10) {
                            myAdapter.loadmore(lockList);
                        }
                        refreshlayout.finishLoadmore();
                        tv_title.setEnabled(true);
                        // Fewer than 10 new items, including the case with no request at all,
                        // marks the end. It shows the end toast, stops further load-more, shows
                        // the add-lock row and resets page.
                        if (lockList.size() != 10) {
                            MyUtils.showToast(LockAddActivity.this, "啊哦，到底了~");
                            refreshlayout.setLoadmoreFinished(true);
                            linear_addlock.setVisibility(View.VISIBLE);
                            page = 1;
                        }
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void setAdapter(ArrayList<LockBean> lockItems) {
        loading = false;
        if(lockItems.size()<10) {
            refreshLayout.finishRefresh();
            refreshLayout.setLoadmoreFinished(false);
            linear_addlock.setVisibility(View.VISIBLE);
        } else {
            linear_addlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        loading = false;
        myAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
        linear_addlock.setVisibility(View.VISIBLE);
    }

    /**
     * True for 1000 ms after a first title tap; a second tap inside that window scrolls to the
     * top.
     */
    private boolean toTop;
    /**
     * Used only to restore the title. onDestroy removes its pending runnable so it cannot touch
     * views afterwards.
     */
    private Handler handler = new Handler();

    @OnClick({R.id.iv_back, R.id.linear_addlock, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_addlock:
                startActivity(new Intent(LockAddActivity.this,SubmitPositionActivity.class));
                break;
            case R.id.tv_title:
                if(toTop) {
                    // Posted to the ScrollView's queue so the scroll runs after any pending
                    // layout.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                } else {
                    toTop = true;
                    // The first tap switches the title to a double-tap prompt and arms toTop. The
                    // runnable below restores both after 1000 ms.
                    tv_title.setText("双击回到顶部");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toTop = false;
                            tv_title.setText("我要装锁");
                        }
                    },1000);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's full list, not the latest page held in lockList.
        Intent intent = new Intent();
        LockBean lockItem = myAdapter.lockItems.get(position);
        int status = lockItem.getStatus();
        int is_pay = lockItem.getIs_pay();
        int lockId = lockItem.getLockId();
        // Browse mode. A paid lock (is_pay 1) goes to the install screen for status 0 or 1 and to
        // owner confirmation for 2 or 3; status 4 only shows a toast. For example, is_pay 1 with
        // status 2 opens OwnerComfirmActivity with extra "id".
        if (bindString == null) {
            if (is_pay == 1) {
                switch (status) {
                    case 0:
                    case 1:
                        intent.setClass(LockAddActivity.this,LockInstallActivity.class);
                        break;
                    case 2:
                    case 3:
                        intent.setClass(LockAddActivity.this,OwnerComfirmActivity.class);
                        break;
                    case 4:
                        MyUtils.showToast(LockAddActivity.this,"该车位锁管理员已确认！");
                        break;
                }
                if (status != 4) {
                    intent.putExtra("id", lockId);
                    startActivity(intent);
                }
            } else if(is_pay == 0){
                intent.setClass(LockAddActivity.this,LockPayActivity.class);
                intent.putExtra("id", lockId);
                startActivity(intent);
            }
        } else {
            // Pick mode accepts only status 4 and returns the lock id to the caller under "id"
            // before closing.
            if(status == 4) {
                intent.putExtra("id", lockId);
                setResult(0, intent);
                finish();
            } else {
                MyUtils.showToast(LockAddActivity.this,"请选择管理员已确认的车位锁！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        // A newer list may already stand in instance; only this one is let go.
        if (instance == this) {
            instance = null;
        }
    }

}
