/*
 * Tests the about activity Other. On creation its WebView loads a page while a loading view shows,
 * and the WebViewClient hides that view once the page has finished. The client keeps ordinary web
 * links inside the WebView and sends market links out as ACTION_VIEW intents. The rate button
 * opens a store page and the return button finishes the activity. With checkActivities on, both
 * tests check that an intent no app can take does not close the activity.
 */
package com.torretia.jigsawengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherTest {

	@Test
	public void aboutPageLoadsTheStudioPageAndSendsMarketLinksOutsideWhereAnAppCan() {
		Other other = Robolectric.buildActivity(Other.class).setup().get();
		WebView web = (WebView) other.findViewById(R.id.webview);
		View loading = other.findViewById(R.id.about_loading);
		assertEquals("https://www.studio.example/mobile/jigsaw.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, loading.getVisibility());

		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, loading.getVisibility());

		// Web links are handled inside the WebView: the page loads there and no activity is
		// started.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://www.studio.example/more.html"));
		assertEquals("https://www.studio.example/more.html", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(other).getNextStartedActivity());

		// Market links go out as ACTION_VIEW intents, and the WebView keeps its last page.
		assertTrue(client.shouldOverrideUrlLoading(web, "market://search?q=jigsaw"));
		Intent market = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=jigsaw", market.getDataString());
		assertEquals("https://www.studio.example/more.html", shadowOf(web).getLastLoadedUrl());

		// With checkActivities on, Robolectric throws when no activity resolves an intent; the
		// client still returns true and the activity stays open.
		shadowOf(other.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(web, "market://search?q=jigsaw"));
		assertFalse(other.isFinishing());
	}

	@Test
	public void rateOpensTheStorePageWhereAnAppCanAndReturnFinishes() {
		Other other = Robolectric.buildActivity(Other.class).setup().get();
		other.findViewById(R.id.rate).performClick();
		Intent rate = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.example.desirelist", rate.getDataString());
		// The same rule holds for the rate button: with no app to take the intent, the activity
		// does not finish.
		shadowOf(other.getApplication()).checkActivities(true);
		other.findViewById(R.id.rate).performClick();
		assertFalse(other.isFinishing());

		other.findViewById(R.id.about_return).performClick();
		assertTrue(other.isFinishing());
	}
}
