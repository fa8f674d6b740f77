/*
 * Lists the orders for the user's parking spaces in a RecyclerView with pull-to-refresh and
 * load-more, filtered by type through three tab texts: 0 unfinished, 1 finished, 2 all. The
 * presenter fills the shared orderList, then calls setAdapter or onError, which clear loading and
 * switch between the list and an empty-state panel. The refresh and load-more listeners wait at
 * least 3000 ms, then poll until loading is false before handing orderList to the adapter and
 * re-enabling the tabs. In onCreate, initData creates the presenter and initUI installs the
 * listeners, and both must run before initAutoRefresh triggers the first request.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.OrderInfoBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.OrderManagerPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.SubmitPositionActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.share.CarportShareActivity;
import com.norrador.www.norrador.ui.adapter.OrderManegerAdapter;
import com.norrador.www.norrador.ui.view.IOrderManagerView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.NetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class OrderManager1Activity extends BaseActivity implements IOrderManagerView {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerview;
    @Bind(R.id.linear_carport_nothing)
    LinearLayout linear_nothing;
    @Bind(R.id.linear_tab)
    LinearLayout linear_tab;

    @Bind(R.id.iv_nothing)
    ImageView iv_nothing;
    @Bind(R.id.tv_nothing_content)
    TextView tv_nothing_content;
    @Bind(R.id.bt_nothing_bind)
    Button bt_nothing_share;
    @Bind(R.id.bt_nothing_buy)
    Button bt_nothing_buy;

    private LinearLayoutManager mLinearLayoutManager;
    private OrderManegerAdapter myAdapter;
    private OrderManagerPresenter presenter;
    private ArrayList<OrderInfoBean> orderList=new ArrayList<>();
    /**
     * Index i matches order type i: tvList[0] is the unfinished tab, tvList[1] finished and
     * tvList[2] all. setTv relies on this order, and tvlineList follows it too.
     */
    private int []tvList={R.id.tv_unfinish,R.id.tv_finish,R.id.tv_all};
    private int []tvlineList={R.id.tv_line_unfinish,R.id.tv_line_finish,R.id.tv_line_all};

    private int type=2;
    /**
     * One-based page number for the presenter. Refresh resets it to 1, load-more raises it by one
     * per full page, and reaching the end sets it back to 1.
     */
    private int page=1;
    /**
     * Set true right before each presenter request and cleared by setAdapter or onError. The
     * delayed runnables keep waiting while it is true.
     */
    private boolean loading;//列表请求还没返回
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager1);
        ButterKnife.bind(this);
        initData();
        initUI();
        initAutoRefresh();
    }

    /**
     * Hides the empty panel and starts the first refresh through the layout, which runs the
     * OnRefreshListener set in initUI. With no network it only shows a toast, so nothing is
     * fetched.
     */
    private void initAutoRefresh() {
        linear_nothing.setVisibility(View.GONE);
        if (NetUtil.isNetConnected(this) || NetUtil.isWifiConnected(this)){
            refreshLayout.autoRefresh();
        }else {
            MyUtils.showToast(this,"请检查网络！");
        }
    }

    /**
     * Highlights the default tab and sets up the empty panel before creating the presenter. The
     * presenter receives the current type and the list it will fill.
     */
    private void initData() {
        setTv(type);
        iv_nothing.setImageResource(R.mipmap.img_space_share);
        bt_nothing_share.setText("车位共享");
        UserInfoBean user = LoginUtil.getinit().getUserInfo();
        // The presenter gets the shared orderList and fills it in place; the activity reads the
        // same list back after a delay, once the reply is in.
        presenter=new OrderManagerPresenter(this,this,user,type,orderList);

    }

    private void initUI() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        //设置适配器
        myAdapter = new OrderManegerAdapter(this);
        recyclerview.setAdapter(myAdapter);
        // Opens the detail screen for the tapped order, passing its order id under the key "id".
        myAdapter.setItemClickListener(new OrderManegerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from the adapter's orderItems, so position must index into the list
                // currently displayed.
                OrderInfoBean orderInfo = myAdapter.orderItems.get(position);
                Intent intent = new Intent(OrderManager1Activity.this,OrderDetailActivity.class);
                intent.putExtra("id",orderInfo.getOrder_id());
                startActivity(intent);
                Log.e("orderid",""+orderInfo.getOrder_id());
            }
        });
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The tabs stay disabled for the whole request so type cannot change while a reply
                // is pending; the delayed runnable enables them again.
                for (int i=0;i<tvList.length;i++){
                    findViewById(tvList[i]).setEnabled(false);
                }
                // The list is emptied and page reset so that the reply for page 1 stands alone in
                // orderList.
                orderList.clear();
                page=1;
                loading = true;
                presenter.getorderList(page,type);
                // The result is applied after 3000 ms, or once the request has finished if that
                // takes longer (setAdapter or onError clears loading).
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            // Passing this re-posts the same runnable, so it checks again every
                            // 100 ms until setAdapter or onError clears loading.
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        for (int i=0;i<tvList.length;i++){
                            findViewById(tvList[i]).setEnabled(true);
                        }
                        myAdapter.refresh(orderList);
                        refreshlayout.finishRefresh();
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 3000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                for (int i=0;i<tvList.length;i++){
                    findViewById(tvList[i]).setEnabled(false);
                }
                // Only a newest page of exactly 10 orders leads to a request for the next one. For
                // example, 10 orders on page 1 request page 2. With 7 orders nothing is requested,
                // loading stays false, and the runnable below finds an empty orderList.
                if (orderList.size()==10){
                    // Cleared before each request, so after the reply it holds only the newest
                    // page, whose size the end-of-list check below tests.
                    orderList.clear();
                    loading = true;
                    presenter.getorderList(++page,type);
                }else {
                    orderList.clear();
                }
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {//请求还没返回：稍后再看，不拿空列表收尾
                            refreshlayout.getLayout().postDelayed(this, 100);
                            return;
                        }
                        for (int i=0;i<tvList.length;i++){
                            findViewById(tvList[i]).setEnabled(true);
                        }
                        // Items are appended once the adapter holds a full first page (10).
                        if (myAdapter.orderItems.size()>=10){
                            myAdapter.loadmore(orderList);
                        }
                        refreshlayout.finishLoadmore();
                        // A newest page with fewer than 10 orders (0 when no request was made)
                        // means the end. The user is told, load-more is switched off, and page
                        // goes back to 1. For example, a fourth page of 4 orders ends loading.
                        if (orderList.size()!=10){
                            MyUtils.showToast(OrderManager1Activity.this,"啊哦，到底了~");
                            refreshlayout.setLoadmoreFinished(true);
                            page=1;
                        }
                    }
                }, 3000);
            }
        });

    }

    @OnClick({R.id.iv_back,R.id.bt_nothing_bind,R.id.bt_nothing_buy})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_nothing_bind:
                startActivity(new Intent(this, CarportShareActivity.class));
                break;
            case R.id.bt_nothing_buy:
                startActivity(new Intent(this, SubmitPositionActivity.class));
                break;
        }
    }
    /**
     * Tapping the tab already selected changes nothing but the highlight. Another tab sets type
     * and starts a fresh refresh for it.
     */
    @OnClick({R.id.tv_unfinish,R.id.tv_finish,R.id.tv_all})
    public void onTvClick(View view){
        switch (view.getId()){
            case R.id.tv_all:
                if(type!=2) {
                    type = 2;
                    setTvRefresh();
                }
                break;
            case R.id.tv_finish:
                if(type!=1) {
                    type = 1;
                    setTvRefresh();
                }
                break;
            case R.id.tv_unfinish:
                if(type!=0) {
                    type = 0;
                    setTvRefresh();
                }
                break;
            default:break;
        }
        setTv(type);
    }
    /**
     * Starts a refresh through the layout, which reloads with the new type. It also empties the
     * displayed list so that orders of the old type are not shown meanwhile.
     */
    private void setTvRefresh() {
        refreshLayout.autoRefresh();
        myAdapter.orderItems.clear();
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Selects the text and shows the underline at index type, and deselects the rest. A type
     * outside 0 to 2 leaves every tab deselected.
     */
    private void setTv(int type) {
        for (int i=0;i<tvList.length;i++){
            TextView tv= (TextView) findViewById(tvList[i]);
            TextView tvline= (TextView) findViewById(tvlineList[i]);
            if (i==type){
                tv.setSelected(true);
                tvline.setVisibility(View.VISIBLE);
            }else {
                tv.setSelected(false);
                tvline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * View callback for a finished request. It clears loading and switches views by the reply's
     * size only; the rows themselves reach the adapter later, from orderList, in the refresh or
     * load-more runnable.
     */
    @Override
    public void setAdapter(ArrayList<OrderInfoBean> orderItems) {
        loading = false;
        if (orderItems.size()>0) {
            linear_tab.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.VISIBLE);
            linear_nothing.setVisibility(View.GONE);
        } else{
            // With no orders at all (type 2), the tabs are hidden and both the share and buy
            // buttons are offered. For a filtered type the tabs stay so the user can switch, and
            // the buttons are hidden.
            if(type==2) {
                linear_tab.setVisibility(View.GONE);
                tv_nothing_content.setText("您的车位还没有任何订单哦！");
                bt_nothing_share.setVisibility(View.VISIBLE);
                bt_nothing_buy.setVisibility(View.VISIBLE);
            }else {
                if(type==0) {
                    tv_nothing_content.setText("您的车位没有未完成订单哦！");
                }else if(type==1){
                    tv_nothing_content.setText("您的车位没有已完成订单哦！");
                }
                linear_tab.setVisibility(View.VISIBLE);
                bt_nothing_share.setVisibility(View.GONE);
                bt_nothing_buy.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.setLoadmoreFinished(false);
            recyclerview.setVisibility(View.GONE);
            linear_nothing.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSuccess(OrderInfoBean orderInfoBean) {

    }

    /**
     * A failed request shows the same empty panel as an empty reply for the current type. It also
     * clears loading so the waiting runnable can finish and re-enable the tabs.
     */
    @Override
    public void onError() {
        loading = false;
        if(type==2) {
            linear_tab.setVisibility(View.GONE);
            tv_nothing_content.setText("您的车位还没有任何订单哦！");
            bt_nothing_share.setVisibility(View.VISIBLE);
            bt_nothing_buy.setVisibility(View.VISIBLE);
        }else {
            if(type==0) {
                tv_nothing_content.setText("您的车位没有未完成订单哦！");
            }else if(type==1){
                tv_nothing_content.setText("您的车位没有已完成订单哦！");
            }
            linear_tab.setVisibility(View.VISIBLE);
            bt_nothing_share.setVisibility(View.GONE);
            bt_nothing_buy.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
        recyclerview.setVisibility(View.GONE);
        linear_nothing.setVisibility(View.VISIBLE);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void remindResult(boolean isSuccess) {

    }
}
