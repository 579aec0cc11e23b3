/*
 * Shows a web page under a header with a back icon. setView binds the header, web view and
 * progress bar, setData passes the "url" extra to WebActivity.load, and the header's left icon
 * closes the screen.
 */
package com.zenmeren.ziti.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welsalia.comm.activity.WebActivity;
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
        WebActivity.load(webView, progressBar, getIntent().getStringExtra("url"));
    }

    @Override
    protected void setClick() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftClickListener() {
            @Override
            public void onClick() {
                // finish returns to whichever screen started this one.
                finish();
            }
        });
    }
}
