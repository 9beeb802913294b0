// Stand-in for Google's ads SDK, which no registry here serves: what a load reports to.
package com.google.android.gms.ads;

/**
 * Only load outcomes reach a listener here, whereas the SDK's listener also hears when an ad opens
 * and closes.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
