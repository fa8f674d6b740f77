/*
 * Lists the user's locks in a refreshable, paged RecyclerView and opens the next step for a tapped
 * entry. One lockList instance is shared by the presenter and the adapter, and the presenter
 * callbacks setAdapter and onError only redraw and end the refresh state. Pull-to-refresh clears
 * the list and asks for page 1, while LoadMoreListener requests later pages as the user scrolls.
 * initData creates the presenter that the scroll listener in initUI calls.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.addlock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.LockBean;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.carport.LockAddPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.adapter.AddLockAdapter;
import com.norrador.www.norrador.ui.view.IAddLockView;
import com.norrador.www.norrador.utils.LoadMoreListener;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;

import java.util.ArrayList;

public class AddLockActivity extends BaseActivity implements IAddLockView,
    SwipeRefreshLayout.OnRefreshListener, AddLockAdapter.OnItemClickListener {
  @Bind(R.id.layout_refresh) SwipeRefreshLayout layout_refresh;
  @Bind(R.id.recyclerview) RecyclerView recyclerview;
  private LinearLayoutManager mLinearLayoutManager;
  private boolean isRefresh;
  private LoadMoreListener loadMoreListener;
  private AddLockAdapter myAdapter;
  private LockAddPresenter lockAddPresenter;
  /**
   * The presenter and the adapter receive this same instance, so it is never reassigned, and
   * onRefresh empties it in place.
   */
  private ArrayList<LockBean> lockList = new ArrayList<LockBean>();

  public void goBack(View v) {
    this.finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_lock);
    ButterKnife.bind(this);
    initData();
    initUI();
  }

  private void initData() {
    // Posted to the view's queue so the spinner is turned on after layout instead of inside
    // onCreate.
    recyclerview.post(new Runnable() {
      @Override public void run() {
        layout_refresh.setRefreshing(true);
      }
    });
    UserInfoBean userInfo = LoginUtil.getinit().getUserInfo();
    lockAddPresenter = new LockAddPresenter(this, this, userInfo, lockList);
  }

  private void initUI() {
    //刷新设置
    layout_refresh.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
    layout_refresh.setOnRefreshListener(this);

    mLinearLayoutManager = new LinearLayoutManager(this);
    recyclerview.setLayoutManager(mLinearLayoutManager);
    recyclerview.setHasFixedSize(true);
    myAdapter = new AddLockAdapter(this, lockList);
    myAdapter.setItemClickListener(AddLockActivity.this);
    recyclerview.setAdapter(myAdapter);

    // LoadMoreListener supplies the page number, and onRefresh resets its counters with
    // initConstant after requesting page 1.
    loadMoreListener = new LoadMoreListener(mLinearLayoutManager) {
      @Override public void onLoadMore(int currentPage) {
        lockAddPresenter.getLockList(currentPage);
      }
    };
    recyclerview.addOnScrollListener(loadMoreListener);
    // Returning true consumes the touch, so the list cannot be scrolled or tapped while isRefresh
    // is set. Returning false passes touches through.
    recyclerview.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return isRefresh;//正在刷新禁止滑动
      }
    });
  }

  @Override public void setAdapter(ArrayList<LockBean> lockItems) {
    // The adapter draws from lockList, which it shares with the presenter, so a redraw is enough
    // to show the new rows.
    myAdapter.notifyDataSetChanged();
    layout_refresh.setRefreshing(false);
    isRefresh = false;
  }

  @Override public void onError() {
    // On failure the list is still redrawn, so rows cleared by onRefresh disappear, and the
    // spinner and the touch block are lifted.
    MyUtils.showToast(AddLockActivity.this, "请检查网络！");
    myAdapter.notifyDataSetChanged();
    layout_refresh.setRefreshing(false);
    isRefresh = false;
  }

  @Override public void onRefresh() {
    // Set first so touches are blocked before the list is emptied, which keeps taps from reaching
    // rows that no longer exist.
    isRefresh = true;
    lockList.clear();
    lockAddPresenter.getLockList(1);
    loadMoreListener.initConstant();
  }

  @Override public void onItemClick(int position) {
    Intent intent = new Intent();
    // The header row opens SubmitPositionActivity instead of a lock screen and sends no id.
    if (myAdapter.isHeaderView(position)) {
      intent.setClass(this, SubmitPositionActivity.class);
    } else {
      // list items start after the header row
      LockBean myLock = lockList.get(position - 1);
      // With the header at position 0, tapping position 3 reads lockList index 2, and that lock's
      // id is passed on under the "id" extra.
      int status = myLock.getStatus();
      int id = myLock.getLockId();
      // Status 0 or 1 opens installation. Status 2 or 3 opens owner confirmation. Any other status
      // has no screen, and nothing is opened.
      switch (status) {
        case 0:
        case 1:
          intent.setClass(this, LockInstallActivity.class);
          break;
        case 2:
        case 3:
          intent.setClass(this, OwnerComfirmActivity.class);
          break;
        default:
          return;
      }
      intent.putExtra("id", id);
    }
    // Reached only for the header or for a status from 0 to 3, because any other status has
    // already returned.
    startActivity(intent);
  }
}
