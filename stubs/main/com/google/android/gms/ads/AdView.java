// Stand-in for Google's ads SDK, which no registry here serves: the banner shows as a plain
// solid bar, as wide as its parent and as high as its AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("The ad view must be made on the main UI thread.");
		}
		setBackgroundColor(0xFF1565C0);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * The unit id is dropped here, whereas the SDK needs it to choose which ads to serve.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		request.load(getContext(), new Runnable() {
			@Override
			public void run() {
			}
		}, adListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
