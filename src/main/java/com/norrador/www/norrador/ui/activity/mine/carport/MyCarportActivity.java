/*
 * Shows the signed-in user's parking-space hub. On creation it inflates the layout, binds views
 * through ButterKnife and fills the avatar and name from the stored user info. Each tappable row
 * opens a further screen through one shared click handler, and the back icon closes this screen.
 * ButterKnife.bind must follow setContentView, or the views it looks up do not yet exist.
 */
package com.norrador.www.norrador.ui.activity.mine.carport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.addlock.LockAddActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.bind.LockBindActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.income.CarportIncomeActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.order.OrderManager1Activity;
import com.norrador.www.norrador.ui.activity.mine.carport.setting.CarportSettingActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.share.CarportShareActivity;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCarportActivity extends BaseActivity {
  @Bind(R.id.civ_head) CircleImageView civ_head;
  @Bind(R.id.tv_username) TextView tv_username;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_carport);
    ButterKnife.bind(this);
    initUI();
  }

  private void initUI() {
    // Assumes a user is logged in, since the returned info is dereferenced with no null check.
    UserInfoBean info = LoginUtil.getinit().getUserInfo();
    // A null head_pic, or the image site alone (no avatar uploaded), falls back to the bundled
    // default avatar, so the image view never stays blank.
    if (info.getHead_pic() != null && !info.getHead_pic().equals("http://shop.parking.example/")) {
      // Glide is given the application context, so the load is not tied to this activity's
      // lifecycle.
      Glide.with(getApplicationContext()).load(info.getHead_pic()).into(civ_head);
    } else {
      civ_head.setImageResource(R.mipmap.img_head);
    }
    // A null or empty nickname falls back to the phone number as formatted by MyUtils.setPhone, so
    // one of the two branches always sets the text.
    if (info.getNickname() != null && !info.getNickname().equals("")) {
      tv_username.setText(info.getNickname());
    } else {
      String shortPhone = MyUtils.setPhone(info.getUserPhone());
      tv_username.setText(shortPhone);
    }
  }

  @OnClick({
      R.id.iv_back, R.id.rela_income, R.id.linear_add_lock, R.id.linear_bind_lock,
      R.id.linear_space_share, R.id.linear_space_setting, R.id.linear_order_manage,
      R.id.linear_install_explain
  }) public void onClick(View view) {
    // One Intent is built up front and reused by every case that sets a class. The back case
    // leaves it unused, and the explain case builds its own.
    Intent intentt = new Intent();
    switch (view.getId()) {
      // Cases must match the ids listed in @OnClick, because an id listed there but missing here
      // falls through the switch and does nothing.
      case R.id.iv_back:
        this.finish();
        break;
      case R.id.rela_income:
        intentt.setClass(this, CarportIncomeActivity.class);
        startActivity(intentt);
        break;
      case R.id.linear_add_lock:
        intentt.setClass(this, LockAddActivity.class);
        startActivity(intentt);
        break;
      case R.id.linear_bind_lock:
        intentt.setClass(this, LockBindActivity.class);
        startActivity(intentt);
        break;
      case R.id.linear_space_share:
        intentt.setClass(this, CarportShareActivity.class);
        startActivity(intentt);
        break;
      case R.id.linear_space_setting:
        intentt.setClass(this, CarportSettingActivity.class);
        startActivity(intentt);
        break;
      case R.id.linear_order_manage:
        intentt.setClass(this, OrderManager1Activity.class);
        startActivity(intentt);
        break;
      case R.id.linear_install_explain:
        // Unlike the other rows, this one sends an extra with a fixed value under the key
        // web_explain.
        Intent intent = new Intent(this, WebExplainActivity.class);
        intent.putExtra("web_explain", "anzhuang");
        startActivity(intent);
        break;
    }
  }
}
