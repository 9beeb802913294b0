/*
 * Hosts the libGDX game inside an Android activity and carries out the game's requests for banner
 * and interstitial ads, score sharing, rating and quitting. onCreate sets up a full-screen window
 * and stacks the game view and a hidden banner container in one RelativeLayout. It then starts an
 * AsyncTask that builds and loads the banner on the UI thread. The game calls the
 * IActivityRequestHandler methods, and most of them hand their view work to the UI thread through
 * runOnUiThread. An interstitial only appears after loadInterAds has created and loaded it,
 * because showAdmobInterstitial does nothing while the ad is missing or still loading.
 */
package com.peltenor.circlerun.android;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ValteLor.eighthnote.game.R;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.peltenor.circlerun.IActivityRequestHandler;
import com.peltenor.circlerun.MyGdxGame;

public class AndroidLauncher extends AndroidApplication implements
		IActivityRequestHandler {
	

	private AdView bannerView;
	private ViewGroup bannerContainer;
	private RelativeLayout mainView;
	private RelativeLayout.LayoutParams bannerParams;

	private InterstitialAd interstitial;

	/**
	 * Counts showInterAds calls between shows. With INTERADSEVERY at 1 the calls alternate: the
	 * first raises the count from 0 to 1 and shows nothing, and the second shows the ad and sets
	 * the count back to 0.
	 */
	private int interAdsPeriod = 0;
	final int INTERADSEVERY = 1;

	/**
	 * Set to true when an interstitial load starts and back to false when that load fails or the
	 * ad is shown, so loadAdmobInterstitial starts at most one load in between.
	 */
	private boolean interstitialHasInited = false;

	
	/**
	 * TOAST is the message code that handler turns into the quit hint. firstClick holds the time
	 * in milliseconds of the last back press that showed the hint, and 0 means there has been none
	 * yet.
	 */
	private final int TOAST = 2;
	private long firstClick = 0;
	
	

	
	/**
	 * Built while the activity is constructed on the main thread, so the handler uses the main
	 * looper and backMessage's Toast runs on the UI thread even when backToast is called from the
	 * game thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TOAST:
					backMessage();
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		//init libgdx app
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Immersive mode hides the system bars and the wakelock keeps the screen on while the game
		// runs; accelerometer and compass are turned off.
		config.useImmersiveMode = true;
		config.useWakelock = true;
		config.useAccelerometer = false;
		config.useCompass = false;
		
		// full screen, no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		
		mainView = new RelativeLayout(this);
		setContentView(mainView);

		// The game view is added before the banner container, so the banner draws over the game.
		View gameView = initializeForView(new MyGdxGame(this), config);
		mainView.addView(gameView);

		// prepare for banner
		bannerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchors the banner container at the bottom centre of the screen.
		bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerContainer = new LinearLayout(this);
		mainView.addView(bannerContainer, bannerParams);
		// The container starts hidden, so a banner that loads stays out of sight until
		// showAds(true) is called.
		bannerContainer.setVisibility(View.GONE);
		new AdmobBannerTask().execute();

		setContentView(mainView);
	}
	

	
	private class AdmobBannerTask extends AsyncTask<Void, Void, AdView> {

		@Override
		protected AdView doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(AdView result) {
			// onPostExecute runs on the UI thread, which the ad SDK's views need, so the banner is
			// made, configured and loaded here.
			bannerView = new AdView(AndroidLauncher.this);
			bannerView.setAdSize(AdSize.SMART_BANNER);
			bannerView.setAdUnitId(getString(R.string.banner));

			// The emulator and the configured test device receive test ads instead of live ones.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
					getString(R.string.testDevice)).build();

			bannerView.setAdListener(bannerListener);
			bannerView.loadAd(adRequest);
			Gdx.app.log("CircelRun", "load banner");
		}

	}

	private class AdmobInterstitialsTask extends
			AsyncTask<Void, Void, AdRequest> {
		@Override
		protected AdRequest doInBackground(Void... params) {
			// The request is built here on a background thread and passed to onPostExecute, which
			// creates the ad and starts the load on the UI thread.
			Gdx.app.log("CircelRun", "init Interstitial");
			return new AdRequest.Builder().addTestDevice(
					getString(R.string.testDevice)).build();

		}

		@Override
		protected void onPostExecute(AdRequest result) {
			if (null != result) {
				// The InterstitialAd and its listener are created only once, on the UI thread as the
				// ad SDK requires, and reused for every later load.
				if (interstitial == null) {
					interstitial = new InterstitialAd(AndroidLauncher.this);
					interstitial.setAdUnitId(getString(R.string.interAds));
					interstitial.setAdListener(interstitialListener);
				}
				interstitial.loadAd(result);
			}
		}

	}
	
	private AdListener bannerListener = new AdListener() {

		@Override
		public void onAdLoaded() {
			Gdx.app.log("CircelRun", "banner loaded");

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// onAdLoaded can run again for later loads, and adding a view that already has a
			// parent throws IllegalStateException.
			if (bannerView.getParent() == null) {
				bannerContainer.addView(bannerView, lp);
			}

			super.onAdLoaded();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			Gdx.app.log("CircelRun", "banner failed : " + errorCode);

			super.onAdFailedToLoad(errorCode);
		}
	};

	private AdListener interstitialListener = new AdListener() {

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// Clearing the flag lets the next loadInterAds call start a new attempt.
			interstitialHasInited = false;
			Gdx.app.log("CircelRun", "interstitial failed, code = " + errorCode);
		}

		@Override
		public void onAdLoaded() {
			Gdx.app.log("CircelRun", "interstitial loaded");
		}

	};

	private void showBanner() {
		Gdx.app.log("CircelRun", "show banner");
		bannerContainer.setVisibility(View.VISIBLE);
	}

	private void hideBanner() {
		Gdx.app.log("CircelRun", "hide banner");
		bannerContainer.setVisibility(View.GONE);
	}

	
	
	private void loadAdmobInterstitial() {

		if (!interstitialHasInited) {
			interstitialHasInited = true;
			new AdmobInterstitialsTask().execute();
		}
	}

	private void showAdmobInterstitial() {
		if (interstitial != null) {
			Gdx.app.log("CircelRun", "show interstitials");
			if (interstitial.isLoaded()) {
				interstitial.show();
				// Once an interstitial has been shown it cannot be shown again, so the flag is
				// cleared and the next loadInterAds fetches a fresh one.
				interstitialHasInited = false;
			} else {
				Gdx.app.log("CircelRun", "... not loaded yet, skip it");
			}
		}
	}

	@Override
	public void showAds(boolean show) {
		if (show) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showBanner();
				}

			});
		} else {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideBanner();
				}

			});
		}
	}
	
	@Override
	public void showInterAds() {
		// showAdmobInterstitial is posted only on the alternate calls that reach the threshold,
		// and then only has an effect if an ad has finished loading.
		if (interAdsPeriod == INTERADSEVERY) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showAdmobInterstitial();
				}

			});

			interAdsPeriod = 0;
		} else {
			interAdsPeriod++;
		}
	}

	@Override
	public void loadInterAds() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadAdmobInterstitial();
			}

		});
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void shareScore(long score) {

		// Builds a plain-text ACTION_SEND intent that carries the score and the store URL taken
		// from resources.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"My score in Jumping Bouncy Shopkinn is: "
								+ score
								+ "!"
								+ "Can you beat it? "
								+ getString(R.string.googlePlayURL));
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	@Override
	public void loginGPGS() {
		if (isNetworkAvailable(this)) {
			try {
				runOnUiThread(new Runnable() {
					public void run() {
					}
				});
			} catch (final Exception ex) {
			}
		}
		else
		System.out.println("No internet connection");
	}

	public boolean getSignedInGPGS() {
		return false;
	}

	/**
	 * Returns false when there is no active network, and true when the active network is connected
	 * or still connecting.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// a second back press within 5 seconds quits, otherwise a hint is shown
	@Override
	public void backToast() {
		// Pressing at 0 ms shows the hint, and a second press at 3000 ms quits. A press at 6000 ms
		// instead shows the hint again and starts a new five-second window.
		if (firstClick != 0 && (System.currentTimeMillis() - firstClick) < 5000) {
			finish();
		} else {
			handler.sendEmptyMessage(TOAST);
			firstClick = System.currentTimeMillis();
		}
	}
	@Override
	public void rate() {
			
		// Opens the store URL in whichever app handles ACTION_VIEW for it.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googlePlayURL)));
		startActivity(browserIntent);
		
	}
	public void backMessage() {
		Toast.makeText(AndroidLauncher.this, "Press again to quit", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
	}

	public void submitScoreGPS(final long scr, final long target) {
	}

	public void getLeaderoardGPGS(final long score, final long target) {
	}
}
