// Stand-in for the Flurry analytics SDK: no service here, so a session is only logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	/**
	 * Ignored here, unlike Flurry.
	 */
	public static void setContinueSessionMillis(long millis) {
	}

	public static void onStartSession(Context context) {
		Log.i(TAG, "session started");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended");
	}

	public static void onPageView() {
		Log.i(TAG, "page view");
	}
}
