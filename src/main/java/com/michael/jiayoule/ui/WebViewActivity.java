/*
 * Screen that shows a fixed web page in a WebView, with the generic simple presenter and a white
 * status bar.
 */
package com.michael.jiayoule.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.BaseSimplePresenter;

public class WebViewActivity extends BaseActivity implements IBaseView {

    @InjectView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load runs after super.onCreate, which must have bound webView by then.
        this.webView.loadUrl("http://baidu.com");
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.webview_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no screen-specific presenter; this activity is passed in as the view.
        return new BaseSimplePresenter(this);
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.white;
    }
}
