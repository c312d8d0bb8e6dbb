package com.jalritix.wildanimalspuzzle;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs what becomes of an ad, under the name of the activity that asked for it.
 */
public class AdIDListener extends AdListener {

	private String tag;

	public AdIDListener(Context context) {
		// Takes the simple class name of the passed context, so each screen's ad events log under
		// that screen's own tag.
		tag = context.getClass().getSimpleName();
	}

	@Override
	public void onAdLoaded() {
		Log.d(tag, "ad loaded");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d(tag, "ad failed to load: " + errorCode);
	}

	@Override
	public void onAdOpened() {
		Log.d(tag, "ad opened");
	}

	@Override
	public void onAdClosed() {
		Log.d(tag, "ad closed");
	}

	@Override
	public void onAdLeftApplication() {
		Log.d(tag, "ad left the application");
	}
}
