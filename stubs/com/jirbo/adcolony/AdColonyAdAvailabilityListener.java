// Stand-in for the AdColony video ad SDK: told when a zone's ads come and go.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {

	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
