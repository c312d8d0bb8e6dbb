// Stand-in for the AdColony video ad SDK: what became of one attempt to show an ad.
package com.jirbo.adcolony;

public class AdColonyAd {

	boolean shown;

	public boolean shown() {
		return shown;
	}

	public boolean notShown() {
		return !shown;
	}

	/**
	 * Always false, unlike AdColony's.
	 */
	public boolean skipped() {
		return false;
	}

	public boolean canceled() {
		return false;
	}

	public boolean noFill() {
		return false;
	}
}
