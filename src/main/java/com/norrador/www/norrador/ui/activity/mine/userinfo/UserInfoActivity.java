/*
 * Screen that shows and edits the signed-in user's profile: avatar, nickname, sex, real-name
 * status and phone. onCreate binds the views and asks UserInfoEditPresenter to load the cached
 * user record. The presenter answers through the IUserInfoView callbacks, and each callback
 * dismisses whatever popup popupWindow currently holds before redrawing via setUI. Avatar changes
 * chain through activity results: camera (3) or album (4) leads to a crop request (5), whose
 * bitmap is uploaded; getHeadPic then stores the returned address and saves the profile. Nickname
 * and certification are edited in other screens and reread from LoginUtil when those screens
 * return.
 */
package com.norrador.www.norrador.ui.activity.mine.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.model.UserInfoBean;
import com.norrador.www.norrador.presenter.mine.UserInfoEditPresenter;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.UserCenterActivity;
import com.norrador.www.norrador.ui.activity.login.CertificationActivity;
import com.norrador.www.norrador.ui.view.IUserInfoView;
import com.norrador.www.norrador.utils.LoginUtil;
import com.norrador.www.norrador.utils.MyUtils;
import com.norrador.www.norrador.utils.PopupUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity implements IUserInfoView{
    @Bind(R.id.civ_head)
    CircleImageView civ_head;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_certification)
    TextView tv_certification;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Holds the camera output location between launching the camera and receiving request code 3,
     * and cutImage overwrites it with whatever image is being cropped; being static, it is shared
     * by all instances.
     */
    protected static Uri tempUri;
    private String[] headPopupStr={"拍照","从相册选择","取消"};
    private String[] sexPopupStr={"男","女","取消"};
    /**
     * Selects what the shared three-button popup acts on: 0 means avatar (camera, album), 2 means
     * sex (male, female); the listener in showPopup branches on it.
     */
    private int paraType; //0-头像    2-性别
    private PopupWindow popupWindow;
    private String phoneStr;
    /**
     * 0 means not yet certified; any other value is shown as certified and blocks reopening the
     * certification screen.
     */
    private int is_real_name;
    /**
     * Copied from userInfo in setUI and returned by getSex; 0 is unset, 1 male, 2 female.
     */
    private int sex;
    private UserInfoBean userInfo;
    private UserInfoEditPresenter presenter;
    private Bitmap mBitmap;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loading popup is anchored to civ_head and is created only when the window gets focus
        // while no popup exists; getUserInfo(boolean) later dismisses it.
        if (hasFocus && popupWindow == null) {
            popupWindow = PopupUtils.popupLoading(getLayoutInflater(),civ_head,this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        userInfo = LoginUtil.getinit().getUserInfo();
        presenter = new UserInfoEditPresenter(this,this);
        presenter.getUserInfo(userInfo);
    }

    @OnClick({R.id.iv_back,R.id.linear_head,R.id.linear_nickname,R.id.linear_sex,R.id.linear_phone,R.id.linear_certification})
    public void onClick(View view){
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.iv_back:
                // The Intent only carries the target class; the caller gets RESULT_CANCELED.
                setResult(RESULT_CANCELED,new Intent(this,UserCenterActivity.class));
                finish();
                break;
            case R.id.linear_head:
                paraType = 0;
                showPopup(headPopupStr);
                break;
            case R.id.linear_nickname:          //昵称
                intent.setClass(this, NickameEditActivity.class);
                // Request code 0 lets onActivityResult reread the nickname when the edit screen
                // returns.
                intent.putExtra("carportinfo", userInfo);
                startActivityForResult(intent, 0);
                break;
            case R.id.linear_sex:
                paraType = 2;
                showPopup(sexPopupStr);
                break;
            case R.id.linear_phone:        //手机
                break;
            case R.id.linear_certification:
                // isFastClick keeps rapid taps from launching the certification screen twice, on
                // top of the binder's debouncing.
                if(!MyUtils.isFastClick()){
                    if(is_real_name==0){    //未实名认证
                        intent.setClass(this,CertificationActivity.class);
                        intent.putExtra("user_info","user_info");
                        startActivityForResult(intent,1);
                    }else {
                        MyUtils.showToast(this,"您已实名认证过！");
                    }
                }
                break;
        }
    }

    /**
     * 回调结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Both branches need a non-null Intent and a result code of 0, the value of
            // RESULT_CANCELED, so they never overlap the RESULT_OK switch below; the new values
            // are read back from LoginUtil rather than from data.
            if (requestCode == 0 && resultCode == 0) {      //进入了昵称修改页面点了确定，且修改成功~~！！！！
                String nickname = LoginUtil.getinit().getUserInfo().getNickname();
                tv_nickname.setText(nickname);
            }else if(requestCode==1&&resultCode==0){       //进入了实名认证的页面，且验证成功~~！！！！
                is_real_name = LoginUtil.getinit().getUserInfo().getIs_real_name();
                if(is_real_name==0){
                    tv_certification.setText("未认证");
                }else {
                    tv_certification.setText("已认证");
                }
            }
        }
        // Image steps proceed only on RESULT_OK, so a cancelled camera, album or crop leaves the
        // avatar unchanged. For example, a photo taken with code 3 is cropped from tempUri, and
        // the crop then returns with code 5.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 3:
                        cutImage(tempUri);
                        break;
                    case 4:
                        // The album picker returns the chosen image's Uri in data; cutImage
                        // ignores a null Uri.
                        cutImage(data.getData());
                        break;
                    case 5:
                        if (data != null) {
                            setImageToView(data);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    protected void cutImage(Uri uri) {
        if (uri == null) {
            return;
        }
        tempUri = uri;
        // Asks for a square crop scaled to 150 by 150, with the bitmap returned inside the result
        // Intent under "data", which setImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //com.android.camera.action.CROP这个action是用来裁剪图片用的
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 5);
    }


    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    protected void setImageToView(Intent picdata) {
        // The cropped bitmap is uploaded as a Base64 string and shown right away; the upload's
        // address then goes to getHeadPic. A wait popup replaces the reference in popupWindow,
        // and editResult or onError will dismiss it.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            mBitmap = extras.getParcelable("data");
            String headImg = MyUtils.Bitmap2StrByBase64(mBitmap);
            popupWindow = PopupUtils.popupWait(getLayoutInflater(),civ_head,this);
            presenter.uploadHeadImg(userInfo, headImg);
            civ_head.setImageBitmap(mBitmap);
        }
    }

//********************************************************接口********************************************************//

    @Override
    public void getHeadPic(String imgUrl) {
        // Stores the uploaded address on the shared userInfo object before saving, so the edit
        // request carries the new picture; mode 0 matches paraType for the avatar.
        userInfo.setHead_pic(imgUrl);
        presenter.editUserInfo(userInfo,0);
    }

    @Override
    public String getNickName() {
        return tv_nickname.getText().toString().trim();
    }

    @Override
    public int getSex() {
        return sex;
    }

    @Override
    public String getPhone() {
        return tv_phone.getText().toString().trim();
    }

    @Override
    public void showPopup(String[] contentStr) {
        // The listener is registered on a freshly created PopupUtils object after the popup is
        // shown; its three callbacks map to the three strings of either array, and the third
        // (cancel) does nothing here.
        PopupUtils.popupUserInfo(getLayoutInflater(),civ_head,contentStr,this);
        new PopupUtils().setOnPopupListener(new PopupUtils.onPopupListener() {
            @Override
            public void onBt1() {
                if(paraType==0){
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 设置系统相机拍摄照片完成后图片文件的存放地址
                    tempUri = Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    startActivityForResult(openCameraIntent, 3);
                }else if(paraType==2){
                    // Choosing male sets sex 1 on userInfo and saves it with mode 2; editResult or
                    // onError dismisses this wait popup.
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(),civ_head,UserInfoActivity.this);
                    userInfo.setSex(1);
                    presenter.editUserInfo(userInfo,2);
                }
            }

            @Override
            public void onBt2() {
                if(paraType==0){
                    Intent openAlbumIntent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setType("image/*");
                    startActivityForResult(openAlbumIntent, 4);
                }else if(paraType==2){
                    popupWindow = PopupUtils.popupWait(getLayoutInflater(),civ_head,UserInfoActivity.this);
                    // Female is stored as 2, matching the labels in setUI.
                    userInfo.setSex(2);
                    presenter.editUserInfo(userInfo,2);
                }
            }

            @Override
            public void onBt3(String etSrt) {
            }
        });
    }

    @Override
    public void getUserInfo(boolean isSuccess) {
        // Any outcome dismisses the loading popup; on failure the screen keeps its layout
        // defaults.
        popupWindow.dismiss();
        if(isSuccess){
            setUI();
            is_real_name = userInfo.getIs_real_name();
            if(is_real_name==0){
                tv_certification.setText("未认证");
            }else {
                tv_certification.setText("已认证");
            }
            tv_phone.setText(userInfo.getMobile());
        }
    }

    @Override
    public void editResult() {
        popupWindow.dismiss();
        // setUI redraws from userInfo, which the edit already changed, so the screen shows the
        // values just sent.
        setUI();
    }

    private void setUI() {
        // A missing picture, or one equal to the fixed base address string, counts as no picture
        // and shows the bundled default image.
        if(userInfo.getHead_pic()!=null&&!userInfo.getHead_pic().equals("http://shop.parking.example/")){
            Glide.with(getApplicationContext()).load(userInfo.getHead_pic()).into(civ_head);
        }else {
            civ_head.setImageResource(R.mipmap.img_head);
        }

        String nickname = userInfo.getNickname();
        String phone = userInfo.getMobile();
        // With a null or empty nickname the phone number is shown in its place, so getNickName
        // then returns the phone number.
        if(nickname!=null&&!nickname.equals("")){
            tv_nickname.setText(nickname);
        }else {
            tv_nickname.setText(phone);
        }
        sex = userInfo.getSex();
        // Any sex value other than 0, 1 or 2 leaves the previous label in place.
        if(sex==0){
            tv_sex.setText("未设置");
        }else if(sex==1){
            tv_sex.setText("男");
        }else if(sex==2){
            tv_sex.setText("女");
        }
    }

    @Override
    public void onError() {
        popupWindow.dismiss();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still open when the activity is destroyed is dismissed here; popupWindow is
        // still null if the window never gained focus.
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }
}
