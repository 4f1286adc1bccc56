/*
 * Shows a web page whose address arrives in the "url" intent extra, with JavaScript enabled. The
 * bar starts with the news title string, and once the page reports its own title that text
 * replaces it. Back key presses walk the page history before leaving the screen.
 */
package com.lorranix.ejia;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页详情（资讯、店面、服务介绍）
 */
public class NewsDetailedActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_news_detailed);
		changeTitle(getResources().getString(R.string.ejia_news), true, null);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps followed links inside this WebView instead of
		// handing them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// This runs each time a loaded page reports its title, so the bar follows the
				// current page after back navigation too.
				changeTitle(title, true, null);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when the WebView has no history left does Back fall through and close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
