package com.zalveza.first.cut.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;

/**
 * Shows one of the static pages (terms, contact, about, FAQ, privacy, disclaimer) under its title.
 */
public class TAndCActivity extends ToolbarActivity {

    public static Intent getIntent(Context context, String title, String url) {
        return new Intent(context, TAndCActivity.class).putExtra("Title", title).putExtra("URL", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tandc);
        // Registration sends only the terms label
        String terms = getIntent().getStringExtra("TERMS_AND_CONDITIONS");
        setUpToolbar(terms != null ? terms : getIntent().getStringExtra("Title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(terms != null ? AppSettings.SERVICE_URL.TERMS_CONDITION : getIntent().getStringExtra("URL"));
    }
}
