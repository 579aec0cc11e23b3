/*
 * Screen that shows one web page in a WebView with a progress bar. setData reads the "title" and
 * "url" extras and passes the url to load, together with the two views that setView looked up, so
 * setView has to have run before setData. load is static, so any other screen can reuse it with
 * its own WebView and ProgressBar.
 */
package com.welsalia.comm.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welsalia.comm.R;
import com.welsalia.comm.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra; back closes the screen.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void setView() {
        webView = fvbi(R.id.webview1);
        progressBar = fvbi(R.id.progressBar1);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void setData() {
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        load(webView, progressBar, getIntent().getStringExtra("url"));
    }

    /**
     * Loads url inside the WebView, the progress bar showing until the page is done.
     */
    public static void load(WebView webView, final ProgressBar progressBar, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value, for example when the
                // next page starts at 10.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void setClick() {
    }
}
