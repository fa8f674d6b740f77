/*
 * User guide screen: each of five rows opens WebExplainActivity with its own key string, and the
 * back arrow closes the screen.
 */
package com.norrador.www.norrador.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.ui.activity.home.WebExplainActivity;

/**
 * 用户指南：每一行打开 WebExplainActivity 的一个帮助页面
 */
public class UserGuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.linear_kaibulesuo).setOnClickListener(this);
        findViewById(R.id.linear_zhaobudao).setOnClickListener(this);
        findViewById(R.id.linear_chongzhi).setOnClickListener(this);
        findViewById(R.id.linear_yajinshuoming).setOnClickListener(this);
        findViewById(R.id.linear_chuzhong).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one key, so adding a row takes a layout id, a listener in onCreate
        // and a case here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_kaibulesuo:
                openWeb("kaibulesuo");
                break;
            case R.id.linear_zhaobudao:
                openWeb("zhaobudao");
                break;
            case R.id.linear_chongzhi:
                openWeb("chongzhi");
                break;
            case R.id.linear_yajinshuoming:
                openWeb("yajinshuoming");
                break;
            case R.id.linear_chuzhong:
                openWeb("chuzhong");
                break;
        }
    }

    /**
     * Same as in SettingActivity: the key travels under the extra "web_explain", and this screen
     * waits for no result.
     */
    private void openWeb(String key) {
        Intent intent = new Intent(this, WebExplainActivity.class);
        intent.putExtra("web_explain", key);
        startActivity(intent);
    }
}
