/*
 * Shows the URL from the intent extra "url" in an in-app browser. The screen is a WebView above a
 * bottom bar with back, forward, reload, open-in-browser and close buttons. The WebViewClient
 * keeps every link inside the WebView and sets the buttons from page state. Reload and
 * open-in-browser are disabled while a page loads, and back and forward follow the WebView history
 * once it finishes. An empty url finishes the activity before any view is built.
 */
package com.velrolia.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrolia.android.sdk.util.FileUtil;
import com.velrolia.android.sdk.util.Log;

public class AditionActivity extends Activity {
    private static final int CONTROLS_ID = 101;
    private static final int WEBVIEW_ID = 100;
    private ImageButton back;
    private ImageButton cancel;
    private ImageButton forward;
    private ImageButton openInBrowser;
    private ImageButton reload;
    private String url;
    private WebView wv;

    /**
     * Switches the toolbar buttons on and off as pages start and finish loading.
     */
    public class AditionWebViewClient extends WebViewClient {
        private AditionWebViewClient() {
        }

        @Override // android.webkit.WebViewClient
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            AditionActivity.this.openInBrowser.setEnabled(true);
            AditionActivity.this.reload.setEnabled(true);
            // Back and forward are rechecked after every load, because in-page links change the
            // WebView history.
            AditionActivity.this.back.setEnabled(webView.canGoBack());
            AditionActivity.this.forward.setEnabled(webView.canGoForward());
        }

        @Override // android.webkit.WebViewClient
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // These stay disabled until onPageFinished turns them back on.
            AditionActivity.this.reload.setEnabled(false);
            AditionActivity.this.openInBrowser.setEnabled(false);
        }

        @Override // android.webkit.WebViewClient
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        /**
         * Returning false lets the WebView load each link itself instead of passing it to another
         * app.
         */
        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The intent must carry extras with a non-null "url" string; an empty string ends the
        // activity.
        this.url = getIntent().getExtras().getString("url");
        Log.d("url:" + this.url);
        if (this.url.length() == 0) {
            Log.d("url is not set");
            finish();
            return;
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        this.wv = new WebView(this);
        // Remote WebView debugging is enabled whenever logging is not switched off.
        if (Log.LOG_LEVEL != Log.LEVEL_OFF) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.wv.setId(100);
        this.wv.setWebViewClient(new AditionWebViewClient());
        this.wv.getSettings().setBuiltInZoomControls(true);
        this.wv.getSettings().setLoadWithOverviewMode(true);
        this.wv.getSettings().setSupportZoom(true);
        this.wv.getSettings().setUseWideViewPort(true);
        this.wv.getSettings().setJavaScriptEnabled(true);
        this.wv.loadUrl(this.url);
        // -1 is MATCH_PARENT. Rule 10 is ALIGN_PARENT_TOP and rule 2 is ABOVE the bar with id 101,
        // so the page fills the space above the controls.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(10, -1);
        layoutParams.addRule(2, 101);
        this.wv.setLayoutParams(layoutParams);
        relativeLayout.addView(this.wv);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(101);
        // 0 is a horizontal orientation, so the buttons sit side by side.
        linearLayout.setOrientation(0);
        // -3355444 is Color.LTGRAY, 0xFFCCCCCC.
        linearLayout.setBackgroundColor(-3355444);
        this.back = new ImageButton(this);
        this.back.setImageBitmap(FileUtil.stringToBitmap(Assets.getBack2xpng()));
        // These layout sizes are raw pixels, so the buttons are not scaled for screen density.
        this.back.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AditionActivity.this.wv.goBack();
            }
        });
        linearLayout.addView(this.back);
        this.forward = new ImageButton(this);
        this.forward.setImageBitmap(FileUtil.stringToBitmap(Assets.getForward2xpng()));
        this.forward.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        this.forward.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AditionActivity.this.wv.goForward();
            }
        });
        linearLayout.addView(this.forward);
        this.reload = new ImageButton(this);
        this.reload.setImageBitmap(FileUtil.stringToBitmap(Assets.getReload2xpng()));
        this.reload.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        this.reload.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AditionActivity.this.wv.reload();
            }
        });
        linearLayout.addView(this.reload);
        this.openInBrowser = new ImageButton(this);
        this.openInBrowser.setImageBitmap(FileUtil.stringToBitmap(Assets.getOpenbrowser2xpng()));
        this.openInBrowser.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        this.openInBrowser.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Opens the URL first passed in, not the page currently shown after navigation
                // inside the WebView.
                AditionActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AditionActivity.this.url)));
            }
        });
        linearLayout.addView(this.openInBrowser);
        this.cancel = new ImageButton(this);
        this.cancel.setImageBitmap(FileUtil.stringToBitmap(Assets.getClose2xpng()));
        this.cancel.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AditionActivity.this.finish();
            }
        });
        linearLayout.addView(this.cancel);
        // -2 is WRAP_CONTENT, and rule 12 is ALIGN_PARENT_BOTTOM, which pins the bar to the
        // bottom.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.addRule(12, -1);
        linearLayout.setLayoutParams(layoutParams2);
        relativeLayout.addView(linearLayout);
        // 1 is Window.FEATURE_NO_TITLE; Android requires it to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(relativeLayout);
    }
}
