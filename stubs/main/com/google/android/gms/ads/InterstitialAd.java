// Stand-in for Google's ads SDK, which no registry here serves: an interstitial is ready from a
// successful load until it is shown once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Looper;

public final class InterstitialAd {
	private final Context context;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("The interstitial must be made on the main UI thread.");
		}
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		request.load(context, new Runnable() {
			@Override
			public void run() {
				loaded = true;
			}
		}, adListener);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Nothing is displayed and the listener hears nothing here, whereas the SDK opens a
	 * full-screen ad.
	 */
	public void show() {
		loaded = false;
	}
}
