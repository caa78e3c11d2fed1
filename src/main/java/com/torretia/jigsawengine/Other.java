/*
 * Shows a remote page in a WebView, with a loading label that is hidden when a page finishes.
 * Links containing "market" are handed to the system as view intents, and other links load in the
 * same WebView. The rate image opens a store listing, and the return button closes the activity.
 */
package com.torretia.jigsawengine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretia.util.ActivityUtil;

public class Other extends Activity implements View.OnClickListener {

	private WebView web;
	private Button returnButton;
	private ImageView rate;
	private TextView loading;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.noTitleBar(this);
		setContentView(R.layout.about);

		web = (WebView) findViewById(R.id.webview);
		loading = (TextView) findViewById(R.id.about_loading);
		rate = (ImageView) findViewById(R.id.rate);
		rate.setOnClickListener(this);
		
		web.setWebViewClient(new WebViewClient() {
			
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The check matches "market" anywhere in the URL, such as in a market: scheme.
                if (url.indexOf("market") != -1) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        // If no app can handle the URL, the exception is caught and the tap does
                        // nothing.
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from loading the URL itself, which is why the
                // else branch calls loadUrl directly.
                return true;
            }
			 
			public void onPageFinished(WebView view, String url) {
				loading.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

		});

		web.loadUrl("https://www.studio.example/mobile/jigsaw.html");

		returnButton = (Button) findViewById(R.id.about_return);
		returnButton.setOnClickListener(this);
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.about_return:
			finish();
			break;
		
		case R.id.rate:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.desirelist"));
			try {
				startActivity(browserIntent);
			} catch (ActivityNotFoundException e) {
			}
			break;
			
		}
	}

}
