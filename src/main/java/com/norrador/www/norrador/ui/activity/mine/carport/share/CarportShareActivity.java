/*
 * Lists the user's shareable carports in a pull-to-refresh list loaded ten per page, and shows an
 * empty panel with bind and buy buttons when there are none. onStart triggers a refresh. The
 * refresh and load-more listeners clear the shared carportList, set loading and ask
 * CarportSharePresenter for a page. A posted runnable then waits until setAdapter or onError
 * clears loading before it hands carportList to CarportShareAdapter. Editing an item opens a wait
 * popup that editSuccess dismisses, and a successful edit reloads from page one.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CarportInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.CarportSharePresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.SubmitPositionActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.bind.LockBindActivity;
import com.norrador.www.norrador.ui.adapter.CarportShareAdapter;
import com.norrador.www.norrador.ui.view.ICarportShareView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.norrador.www.norrador.utils.PopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class CarportShareActivity extends BaseActivity implements ICarportShareView {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    @Bind(R.id.linear_carport_nothing)
    LinearLayout linear_nothing;
    @Bind(R.id.iv_nothing)
    ImageView iv_nothing;
    @Bind(R.id.tv_nothing_content)
    TextView tv_nothing_content;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * This one instance is given to the presenter in initData and read back by the refresh and
     * load-more runnables; it holds only the latest page, because each request clears it first.
     */
    private ArrayList<CarportInfoBean> carportList = new ArrayList<>();
    private CarportShareAdapter myAdapter;
    private CarportSharePresenter presenter;
    /**
     * Set back to 1 on pull-to-refresh and whenever a page comes back with fewer than 10 items.
     */
    private int page = 1;//加载的页码
    /**
     * Set to true just before each presenter request and cleared only by setAdapter or onError;
     * the posted runnables re-post themselves every 100 ms while it stays true.
     */
    private boolean loading;//列表请求还没返回
    /**
     * Stays null until the first edit, because only onEditClick assigns it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onStart() {
        super.onStart();
        linear_nothing.setVisibility(View.GONE);
        // Runs each time the activity becomes visible, so the list also reloads on return from
        // LockBindActivity or SubmitPositionActivity; autoRefresh leads into the onRefresh
        // listener below.
        if (NetUtil.isNetConnected(this) || NetUtil.isWifiConnected(this)) {
            refreshLayout.autoRefresh();//自动刷新
        } else {
            MyUtils.showToast(this, "请检查网络！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_share);
        ButterKnife.bind(this);
        // Needs the views bound on the line above, because it sets the empty-state text and image.
        initData();
        initUI();
    }

    private void initData() {
        tv_nothing_content.setText("您还没有可共享的车位哦！");
        iv_nothing.setImageResource(R.mipmap.img_space_share);
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        // The presenter gets this activity both as context and as its ICarportShareView callback
        // target, together with the shared carportList.
        presenter = new CarportSharePresenter(this, this, userInfo, carportList);
    }

    private void initUI() {
        //初始化RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        myAdapter = new CarportShareAdapter(this);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setEditClickListener(new CarportShareAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(CarportInfoBean carportInfoBean) {
                // The popup is anchored to iv_nothing and stays open until editSuccess dismisses
                // it.
                popupWindow = PopupUtils.popupWait(getLayoutInflater(), iv_nothing, CarportShareActivity.this);
                presenter.editcarportInfo(carportInfoBean);
            }
        });
        //初始化刷新
        refreshLayout.setEnableAutoLoadmore(true);//是否启用列表惯性滑动到底部时自动加载更多
        //接口加载的刷新加载监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                carportList.clear();
                page = 1;
                loading = true;
                presenter.getcarportList(1);
                // The adapter is refreshed after 3000 ms, or once the presenter has called back if
                // the response takes longer (setAdapter or onError clears loading).
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        // Reached only after loading has cleared, so carportList now reflects the
                        // presenter's reply for page 1.
                        myAdapter.refresh(carportList);
                        refreshlayout.finishRefresh();//传入false表示刷新失败
                        refreshlayout.setLoadmoreFinished(false);//恢复上拉状态
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//上拉加载
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Example: if page 1 returned 10 rows, page 2 is requested; if it returned 7, the
                // list is only cleared, loading stays false, and after 3000 ms the runnable ends
                // the load with the no-more toast.
                if (carportList.size() == 10) {//当加载数量为10个时才请求接口更多操作(判断为没到底)
                    carportList.clear();
                    page++;
                    loading = true;
                    presenter.getcarportList(page);
                } else {
                    carportList.clear();
                }
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        // New rows are appended once the adapter shows a full first page (10 items).
                        if (myAdapter.carportItems.size() >= 10) {//当显示条目数达到10个时，才追加加载的数据
                            myAdapter.loadmore(carportList);
                        }
                        refreshlayout.finishLoadmore();//结束上拉加载
                        // Example: if page 2 brings 4 rows, they are appended, then 4 != 10
                        // disables load-more and sets page back to 1; a list left cleared (0 rows)
                        // ends the same way.
                        if (carportList.size() != 10) {//不满10个判断为没有更多
                            MyUtils.showToast(CarportShareActivity.this, "啊哦，到底了~");
                            refreshlayout.setLoadmoreFinished(true);//设置为已经加载完成
                            page = 1;
                        }
                    }
                }, 3000);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bt_nothing_bind, R.id.bt_nothing_buy})
    public void onClick(View view) {
        // These are the three ids the view binder routes here: back closes the screen, and the two
        // empty-state buttons open the lock binding and position submission screens.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_nothing_bind:
                startActivity(new Intent(this, LockBindActivity.class));
                break;
            case R.id.bt_nothing_buy:
                startActivity(new Intent(this, SubmitPositionActivity.class));
                break;
        }
    }

    @Override
    public void setAdapter(final ArrayList<CarportInfoBean> carportItems) {
        // The presenter calls this with the fetched page; clearing loading releases the pending
        // runnable. An empty page stops the refresh spinner straight away and shows the empty
        // panel in place of the list.
        loading = false;
        if (carportItems.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            linear_nothing.setVisibility(View.GONE);
        } else {
            refreshLayout.finishRefresh();//传入false表示刷新失败
            refreshLayout.setLoadmoreFinished(false);//恢复上拉状态
            recyclerview.setVisibility(View.GONE);
            linear_nothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        // Also clears loading, so a waiting runnable can finish, then falls back to the empty
        // panel.
        loading = false;
        refreshLayout.finishRefresh();//传入false表示刷新失败
        refreshLayout.setLoadmoreFinished(false);//恢复上拉状态
        recyclerview.setVisibility(View.GONE);
        linear_nothing.setVisibility(View.VISIBLE);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void editSuccess(boolean isSuccess) {
        // Relies on an earlier onEditClick having set popupWindow before the edit request went
        // out.
        popupWindow.dismiss();
        if (isSuccess) {
            // Reloads the list from page 1 through the onRefresh listener.
            refreshLayout.autoRefresh();//自动刷新
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a wait popup that is still showing when the activity is destroyed, for example if
        // the screen closes before editSuccess arrives.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
