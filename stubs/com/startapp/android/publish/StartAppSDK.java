// Stand-in for the StartApp ad SDK: no ad server here, so the set-up is only logged.
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public final class StartAppSDK {

	public static void init(Activity activity, String developerId, String appId,
			boolean returnAds) {
		Log.i("StartAppSDK", "initialised " + appId);
	}
}
