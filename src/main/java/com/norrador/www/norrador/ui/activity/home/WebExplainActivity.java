/*
 * Shows an explanatory web page chosen by the "web_explain" Intent extra. The key picks the title
 * text and is appended to a fixed page address, which the WebView then loads. A loading popup is
 * shown the first time the window gains focus and is dismissed once page progress passes 60 or
 * when the activity is destroyed. Without the extra, neither the title nor the page is set.
 */
package com.norrador.www.norrador.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.utils.PopupUtils;

public class WebExplainActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.webview)
    WebView webView;
    /**
     * Key read from the Intent. It is also sent as the page parameter, so a key missing from
     * initUI's switch still loads a page, only with an empty title.
     */
    private String explian_url;
    private PopupWindow popupWindow;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits for focus because a PopupWindow needs the anchor's window to be attached, which it
        // is not yet during onCreate. The null check keeps later focus changes from creating a
        // second popup.
        if (hasFocus&&popupWindow==null){
            popupWindow= PopupUtils.popupLoading(getLayoutInflater(),tv_title,this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_explain);
        ButterKnife.bind(this);
        explian_url = getIntent().getStringExtra("web_explain");
        if (explian_url != null) {
            initUI();
        }

    }

    private void initUI() {
        String title="";
        switch (explian_url){
            case"anzhuang":
                title = "安装说明";
                break;
            case"chongzhi":
                title = "充值说明";
                break;
            case"kaibulesuo":
                title = "开不了锁";
                break;
            case"shouyishuoming":
                title = "收益说明";
                break;
            case"chuzhong":
                title = "云泊车位的初衷";
                break;
            case"xinyongfen":
                title = "云泊信用分";
                break;
            case"yajinshuoming":
                title = "押金说明";
                break;
            case"yonghuxieyi":
                title = "用户协议";
                break;
            case"yueshuoming":
                title = "余额说明";
                break;
            case"zhanghuzhuce":
                title = "账户注册";
                break;
            case"zhaobudao":
                title = "找不到车位";
                break;
            case"about":
                title = "关于我们";
                break;
            default:
                break;
        }
        tv_title.setText(title);
        initWeb();
    }

    private void initWeb() {
        WebSettings settings=webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置WebView可以运行JavaScript
        settings.setSupportZoom(true);//设置WebView支持缩放
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and the popup is dismissed at the first report
                // above 60, so it can close before the page is fully drawn. Nothing happens if the
                // popup has not been created yet.
                if (newProgress>60&&popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        String url ="http://api.parking.example/api/index.php?service=Exhibition.Index&ename="+explian_url;
        webView.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a popup that is still showing from outliving the activity's
        // window.
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }
}
