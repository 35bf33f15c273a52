/*
 * Opens a web page inside the shared title-bar frame and takes both the title and the address from
 * the launching intent. The extras are read in initView, after injection, so the WebView field is
 * already set.
 */
package cn.welvilia.travel.ui.activitys.nearbyspot;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.BaseActivity;

import roboguice.inject.InjectView;

/**
 * 游记全文：在网页中打开 "url"，标题为 "name"。
 */
public class NearbyShowMoreActivity extends BaseActivity {
	@InjectView(R.id.nearby_show_more_webview)
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_show_more_activity);
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(getIntent().getStringExtra("name"));
		// 页内链接留在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
