/*
 * Adds a horizontal ProgressBar as a child view at the top edge, turns on JavaScript and DOM
 * storage, and drives the bar from the chrome client's progress callback.
 */
package com.kj.beautypart.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView that opens links in itself and shows the loading progress as a thin bar along its top.
 */
public class TopProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public TopProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's LayoutParams take width, height, x and y: full width, 3dp tall (6px at density
        // 2.0), placed at 0,0.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes navigations load in this view instead of going to an outside
        // browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress 100 hides the bar, and a later load reporting less than 100 shows it
                // again.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }
}
