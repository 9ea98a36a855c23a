/*
 * Shared web page screen. Subclasses find and assign webView, progressBar and the three navigation
 * buttons, then call loadPage, which configures settings, installs navigation, progress and
 * download handlers, and loads the URL. Back presses and the forward, backward and refresh buttons
 * drive the web view's history.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.Application;

import unnamed.ExternalDownloadListener;
import unnamed.WebNavigationClient;
import unnamed.WebProgressClient;

/**
 * webview公共逻辑部分
 */
public abstract class BaseWebviewActivity extends BaseActivity implements View.OnClickListener{
	public WebView webView;
	public ProgressBar progressBar;
	public ImageView forwardButton;
	public ImageView backwardButton;
	protected ImageView refreshButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * webView must already be assigned, since every step here dereferences it. Settings are
	 * applied before loadUrl so the first load uses them.
	 */
	protected void loadPage(String url) {
		initWebSettings();
		webView.setWebViewClient(new WebNavigationClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		initDownloadListener();
		webView.loadUrl(url);
	}

	/**
	 * 设置WebView基本参数
	 */
	protected void initWebSettings() {
		// The value is a percentage, so pages start at three times their normal scale.
		webView.setInitialScale(300);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		//允许从网络加载图片
		webSettings.setBlockNetworkImage(false);
		//默认缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		//UserAgent
		webSettings.setUserAgentString(new StringBuilder(webSettings.getUserAgentString()).append(" ")
		.append("Vidbox/android Version/").append(Application.getInstance().getVersionName()).toString());
	}

	@Override
	protected void onDestroy() {
		// A screen that finished in onCreate may never have assigned webView, hence the null
		// check.
		if(webView != null){
			webView.cancelLongPress();
			webView.clearHistory();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and leaves the screen only when no history remains.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			super.onBackPressed();
		}
	}

	protected void initDownloadListener() {
		webView.setDownloadListener(new ExternalDownloadListener(this));
	}

	@Override
	public void onClick(View v) {
		// Forward and backward act only when the history allows it; refresh always reloads the
		// current page.
		switch(v.getId()){
		case R.id.forward:
			if(webView.canGoForward()){
				webView.goForward();
			}
			break;
		case R.id.backward:
			if(webView.canGoBack()){
				webView.goBack();
			}
			break;
		case R.id.refresh:
			webView.reload();
			break;
		}
	}
}
