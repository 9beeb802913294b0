/*
 * Lets the shared game code ask for ads, sharing, sign-in, rating and the quit prompt without
 * touching Android types.
 */
package com.peltenor.circlerun;

/** What the game asks of the Android activity that hosts it. */
public interface IActivityRequestHandler {
	void showAds(boolean show);

	void showInterAds();

	void loadInterAds();

	void shareScore(long score);

	void loginGPGS();

	void backToast();

	void rate();
}
