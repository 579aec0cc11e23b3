package com.zenmeren.ziti.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.zenmeren.ziti.R;

/**
 * Loads the search page of the "url" extra (the search_url_text switch plus the query).
 */
public class SearchWebActivity extends BaseActivity {
    private HeaderLayout headerLayout;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void setView() {
        headerLayout = fvbi(R.id.head_search);
        webView = fvbi(R.id.webView);
        progressBar = fvbi(R.id.progress_bar);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_search_web;
    }

    @Override
    protected void setData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setClick() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
}
