/*
 * Stand-in for the banner view of the old Google AdMob SDK (com.google.ads), which no registry
 * serves. It loads nothing and uses no network: it is a plain banner-sized placeholder.
 */
package com.google.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
		setBackgroundColor(0xFF303030);
		setTextColor(0xFFFFFFFF);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}

	public void loadAd(AdRequest request) {
		// The stand-in has no ads to load.
	}
}
