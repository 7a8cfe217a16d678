/*
 * Loads the "url" extra into a WebView with JavaScript turned on. The plain WebViewClient keeps
 * link taps inside this WebView instead of handing them to a browser.
 */
package com.valdavo.Videoproduction.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavo.Videoproduction.R;

/**
 * Shows the page at the "url" extra.
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must follow setContentView, because it looks up webView in that layout.
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
