/*
 * Shows one web page full screen: the title extra goes into the header text, and the url extra
 * into an embedded WebView with JavaScript on. Back first steps through the page history and
 * closes the screen only when there is none left.
 */
package com.obrirel.launcher.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.obrirel.app.databinding.ActivityWebViewBinding;
import com.obrirel.common.shared.CurrentActivityInfo;

/**
 * A web page inside the launcher: extras "title" (shown above the page) and "url".
 */
public class WebViewActivity extends AppCompatActivity {
    private ActivityWebViewBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set here and reset in onDestroy, so the current-activity record matches this screen's
        // life.
        CurrentActivityInfo.set(this);
        super.onCreate(savedInstanceState);
        mBinding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.activityWebViewTitle.setText(getIntent().getStringExtra("title"));
        mBinding.activityWebViewWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        mBinding.activityWebViewWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing url leaves the WebView empty rather than loading anything.
        if (url != null) mBinding.activityWebViewWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mBinding.activityWebViewWebView.canGoBack()) {
            mBinding.activityWebViewWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        CurrentActivityInfo.reset(this);
        super.onDestroy();
    }
}
