/*
 * Shows the signed-in user's account page. It reads the cached user record once and shows a name
 * immediately, then a presenter built around that same record reports back through
 * getUserCenterInfo, which fills in the avatar and statistics. Scrolling fades a title in over the
 * header, and each entry row starts a separate screen, all dispatched by one onClick. onCreate
 * must bind the views before anything touches them and must load userInfo before initUI reads it.
 * Returning from the profile screen under the condition checked in onActivityResult asks the
 * presenter to fetch again.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.home.UserCenterPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.mine.MyMessageActivity;
import com.norrador.www.norrador.ui.activity.mine.SettingActivity;
import com.norrador.www.norrador.ui.activity.mine.UserGuideActivity;
import com.norrador.www.norrador.ui.activity.mine.carport.MyCarportActivity;
import com.norrador.www.norrador.ui.activity.mine.coupon.MyCouponActivity;
import com.norrador.www.norrador.ui.activity.mine.credit.MyCreditActivity;
import com.norrador.www.norrador.ui.activity.mine.park.MyPackingActivity;
import com.norrador.www.norrador.ui.activity.mine.userinfo.UserInfoActivity;
import com.norrador.www.norrador.ui.activity.mine.wallet.MyWalletActivity;
import com.norrador.www.norrador.ui.view.IUserCenterView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.widget.MyScrollView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterActivity extends BaseActivity implements IUserCenterView {
    @Bind(R.id.linear_top)
    LinearLayout linear_top;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.scrollview)
    MyScrollView scrollView;
    @Bind(R.id.civ_head)
    CircleImageView civ_head;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_creditscore)
    TextView tv_creditscore;
    @Bind(R.id.tv_carport)
    TextView tv_carport;
    @Bind(R.id.tv_parktime)
    TextView tv_parktime;
    @Bind(R.id.tv_parkcost)
    TextView tv_parkcost;
    /**
     * Taken from LoginUtil in initData. Both initUI and the getUserCenterInfo callback read from
     * this object, so it has to be set before either of them runs.
     */
    private UserInfoBean userInfo;
    private UserCenterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Must come before the three init calls, since each of them dereferences bound views.
        ButterKnife.bind(this);
        initScrollListener();
        // initData has to come before initUI, which reads the nickname and phone from userInfo.
        initData();
        initUI();
    }

    private void initData() {
        userInfo= LoginUtil.getinit().getUserInfo();
        // The activity is passed in both of the presenter's first two parameters, together with
        // the user record whose fields the success callback later displays.
        presenter=new UserCenterPresenter(this,this,userInfo);
    }

    private void initUI() {
        // Prefers a non-empty nickname; otherwise the phone number is formatted by
        // MyUtils.setPhone. Either way, the name line is filled before any network result arrives.
        if (userInfo.getNickname()!=null&&!userInfo.getNickname().equals("")){
            tv_username.setText(userInfo.getNickname());
        }else {
            String phone= MyUtils.setPhone(userInfo.getUserPhone());
            tv_username.setText(phone);
        }
    }

    private void initScrollListener() {
        // Starts fully transparent so the title only appears as the header scrolls away.
        tv_title.setAlpha(0);
        scrollView.setOnScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChange(int y) {
                // Height is read on every callback rather than once in onCreate, where the header
                // has not yet been measured and would report 0.
                int h=linear_top.getHeight();
                if (y<=h){
                    // Linear fade: with a 200 px header, y = 50 gives alpha 50/200 = 0.25 and y =
                    // 200 gives 1. The float cast avoids integer division, which would give 0 for
                    // every y below h.
                    float scale= (float) y/h;
                    tv_title.setAlpha(scale);
                }else{
                    tv_title.setAlpha(1f);
                }
            }
        });
    }

    /**
     * ButterKnife attaches this method to exactly the listed ids, so an id handled in the switch
     * but missing from this list would never receive a click.
     */
    @OnClick({R.id.iv_back, R.id.civ_head, R.id.rela_credit, R.id.linear_carport, R.id.linear_wallet, R.id.linear_discounts, R.id.linear_park, R.id.linear_news, R.id.linear_invite, R.id.linear_guide, R.id.linear_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.civ_head://头像
                Intent intent=new Intent(this,UserInfoActivity.class);
                // Started for a result with request code 0, which onActivityResult checks before
                // refreshing. The other screens are started plainly and trigger no refresh.
                startActivityForResult(intent,0);
                break;
            case R.id.rela_credit://信用分
                startActivity(new Intent(this, MyCreditActivity.class));
                break;
            case R.id.linear_carport://我的车位
                startActivity(new Intent(this, MyCarportActivity.class));
                break;
            case R.id.linear_wallet://我的钱包
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case R.id.linear_discounts://我的活动券
                startActivity(new Intent(this, MyCouponActivity.class));
                break;
            case R.id.linear_park://停车记录
                startActivity(new Intent(this, MyPackingActivity.class));
                break;
            case R.id.linear_news://我的消息
                startActivity(new Intent(this, MyMessageActivity.class));
                break;
            case R.id.linear_invite://邀请有礼
                // This entry opens no screen and only shows a toast.
                MyUtils.showToast(this,"该功能暂未开放！");
                break;
            case R.id.linear_guide://新用户指南
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            case R.id.linear_set://设置界面
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void getUserCenterInfo(boolean isSuccess) {
        if (isSuccess){
            // One fixed head_pic value is treated as having no picture and shows the bundled
            // default image. Any other value is loaded by Glide with the application context, so
            // the request is not tied to this activity's lifecycle.
            if (userInfo.getHead_pic().equals("http://shop.parking.example/")){
                civ_head.setImageResource(R.mipmap.img_head);
            }else {
                Glide.with(getApplicationContext()).load(userInfo.getHead_pic()).into(civ_head);
            }
            // Same nickname-or-phone choice as initUI, but here the phone number comes from
            // getMobile.
            if (userInfo.getNickname().equals("")){
                tv_username.setText(MyUtils.setPhone(userInfo.getMobile()));
            }else {
                tv_username.setText(userInfo.getNickname());
            }
            tv_creditscore.setText("信用积分"+userInfo.getCredit()+"分");
            // Concatenating with an empty string hands setText a String whatever type the getter
            // returns.
            tv_carport.setText(userInfo.getUsed_parking_space()+"");
            tv_parktime.setText(userInfo.getUsed_time()+"");
            tv_parkcost.setText(userInfo.getAmount());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the profile screen returns with request code 0, RESULT_CANCELED and
        // a non-null Intent.
        if (data!=null&&requestCode==0&&resultCode==RESULT_CANCELED){
            presenter.getUserCenterInfo();
        }
    }
}
