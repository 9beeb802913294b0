// Stand-in for Google's ads SDK, which no registry here serves: a banner's height.
package com.google.android.gms.ads;

/**
 * The SDK's smart banner height varies with screen size, but here it is fixed.
 */
public final class AdSize {
	/** Full width, 50dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
