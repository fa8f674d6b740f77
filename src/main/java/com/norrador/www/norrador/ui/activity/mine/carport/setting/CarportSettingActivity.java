/*
 * Lists the user's carports, ten per page, with pull-to-refresh and load-more. The presenter is
 * given the shared carportList. The refresh and load-more handlers clear that list, set loading
 * and request a page. After waiting 3 seconds they check loading every 100 ms until setAdapter or
 * onError clears it, then push the list into the adapter. Tapping an item's edit control opens
 * CarportEditActivity with that bean. onStart starts a refresh each time the screen becomes
 * visible.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.CarportInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.CarportSettingPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.SubmitPositionActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.bind.LockBindActivity;
import com.norrador.www.norrador.ui.adapter.CarportSettingAdapter;
import com.norrador.www.norrador.ui.view.ICarportShareView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class CarportSettingActivity extends BaseActivity implements ICarportShareView {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerview ;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout ;
    @Bind(R.id.linear_carport_nothing)
    LinearLayout linear_nothing ;
    @Bind(R.id.iv_nothing)
    ImageView iv_nothing ;
    @Bind(R.id.tv_nothing_content)
    TextView tv_nothing_content ;
    private  CarportSettingAdapter myAdapter;
    private LinearLayoutManager mLinearLayoutManager ;
    /**
     * The same list object the presenter gets. It holds only the latest page and is cleared before
     * each request.
     */
    private ArrayList<CarportInfoBean> carportList = new ArrayList<>();

    private CarportSettingPresenter presenter;
    /**
     * A 1-based page number. Refresh resets it to 1, and so does reaching the end.
     */
    private int page = 1 ;
    private boolean loading;//列表请求还没返回

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the empty view up front, so it only reappears if the new result is empty or fails.
        linear_nothing.setVisibility(View.GONE);
        if (!NetUtil.isNetConnected(this) && !NetUtil.isWifiConnected(this)){
            MyUtils.showToast(this,"请检查网络！");
        }else{
            refreshLayout.autoRefresh();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_setting);
        ButterKnife.bind(this);

        initData();
        initUI();
    }

    private void initData() {
        tv_nothing_content.setText("您还没有可设置的车位哦！");
        iv_nothing.setImageResource(R.mipmap.img_space_setting);
        UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new CarportSettingPresenter(this, this,userInfo,carportList);
    }


    private void initUI() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        myAdapter = new CarportSettingAdapter(this);
        recyclerview.setAdapter(myAdapter);
        myAdapter.setClickListener(new CarportSettingAdapter.OnClickListener() {
            @Override
            public void onEditClick(CarportInfoBean carportInfoBean) {
                Intent intent = new Intent(CarportSettingActivity.this,CarportEditActivity.class);
                intent.putExtra("carportinfo",carportInfoBean);
                startActivity(intent);
            }
        });
        // Loads the next page automatically when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // A refresh restarts from page 1 with an empty list.
                carportList.clear();
                page = 1 ;
                loading = true;
                presenter.getcarportList(page);
                // The adapter is refreshed after 3 seconds, or once the presenter has finished if
                // the reply takes longer (setAdapter or onError clears loading).
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        myAdapter.refresh(carportList);
                        refreshlayout.finishRefresh();
                        // Re-arms load-more after an earlier page marked the end.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // A full page of 10 suggests more may follow. Otherwise the list is cleared
                // without a request, loading stays false, and the end is reported below.
                if (carportList.size() ==10){
                    carportList.clear();
                    page ++ ;
                    loading = true;
                    presenter.getcarportList(page);
                }else {
                    carportList.clear();
                }
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        // Appends once the adapter holds a full first page (10 items).
                        if (myAdapter.carportItems.size() >=10){
                            myAdapter.loadmore(carportList);
                        }
                        refreshlayout.finishLoadmore();
                        // Any page short of 10, for example 4 items or 0 after the no-request
                        // branch, ends load-more, shows a toast and resets page to 1.
                        if (carportList.size() != 10){
                            MyUtils.showToast(CarportSettingActivity.this,"啊哦，到底了~");
                            refreshlayout.setLoadmoreFinished(true);
                            page = 1 ;
                        }
                    }
                }, 3000);
            }
        });
    }

    /**
     * Back closes the screen. The two empty-state buttons open lock binding or position
     * submission.
     */
    @OnClick({R.id.iv_back,R.id.bt_nothing_bind,R.id.bt_nothing_buy})
    public  void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.bt_nothing_bind:
                startActivity(new Intent(this,LockBindActivity.class));
                break;
            case R.id.bt_nothing_buy:
                startActivity(new Intent(CarportSettingActivity.this, SubmitPositionActivity.class));
                break;
        }
    }

    /**
     * Required by the view interface and deliberately left empty on this screen.
     */
    @Override
    public void editSuccess(boolean isSuccess) {

    }

    @Override
    public void setAdapter(ArrayList<CarportInfoBean> carportItems) {
        loading = false;
        if (carportItems.size() >0){
            recyclerview.setVisibility(View.VISIBLE);
            linear_nothing.setVisibility(View.GONE);
        }else {
            refreshLayout.finishRefresh();
            refreshLayout.setLoadmoreFinished(false);
            recyclerview.setVisibility(View.GONE);
            linear_nothing.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onError() {
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
        recyclerview.setVisibility(View.GONE);
        linear_nothing.setVisibility(View.VISIBLE);
        myAdapter.notifyDataSetChanged();
    }

}
