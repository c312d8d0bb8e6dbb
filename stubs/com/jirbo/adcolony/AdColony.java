// Stand-in for the AdColony video ad SDK: no ad server here, so the set-up is only logged.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

public final class AdColony {

	public static void configure(Activity activity, String clientOptions, String appId,
			String... zoneIds) {
		Log.i("AdColony", "configured " + appId);
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
