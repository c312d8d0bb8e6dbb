package com.jalritix.wildanimalspuzzle;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Holds the banner. Each activity that starts builds a new one, so a banner never has to leave
 * the layout of an earlier activity.
 */
public class AdIDManager {

	private static AdIDManager instance;
	public static AdView adviewLayout;
	private static LinearLayout container;

	public static synchronized AdIDManager getInstance() {
		if (instance == null) {
			instance = new AdIDManager();
		}
		return instance;
	}

	/**
	 * Each call builds a new banner and sends a new request; any earlier banner stays wherever it
	 * was added.
	 */
	public static void initAdManager(Activity activity, AdSize adSize, String adUnitId) {
		adviewLayout = new AdView(activity);
		adviewLayout.setAdSize(adSize);
		adviewLayout.setAdUnitId(adUnitId);
		adviewLayout.loadAd(new AdRequest.Builder().build());
	}

	public static void setAdview(LinearLayout adview) {
		container = adview;
	}

	/**
	 * Puts the banner back into the given layout when it is not there.
	 */
	public static void addtoParent(LinearLayout adview) {
		// Needs initAdManager and setAdview first, or adviewLayout or container is null; container
		// must hold the banner, since only it is removed from.
		if (adviewLayout.getParent() != adview) {
			container.removeView(adviewLayout);
			adview.addView(adviewLayout);
			container = adview;
		}
	}
}
