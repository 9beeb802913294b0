/*
 * Drives the Android launcher under Robolectric and checks what it does for each request the game
 * can make: banner visibility, interstitial loading and pacing, sharing and rating intents,
 * offline behaviour and the two-step Back exit. Ad results come from the stub SDK, which posts
 * them to the main looper, so most checks first call idle() to run them. Outcomes are read from
 * the window flags, the view tree, started intents, toasts and lines logged under the launcher's
 * tag.
 */
package com.peltenor.circlerun.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	/**
	 * Store link that both the share text and the rate intent must carry.
	 */
	private static final String URL = "https://play.google.com/store/apps/details?id=com.ValteLor.eighthnote.game";

	private AndroidLauncher launcher;

	@Before
	public void start() {
		// The launcher's AsyncTasks run their background part on a worker thread and wait for it;
		// their results still go through the UI thread's queue.
		ShadowPausedAsyncTask.overrideExecutor(task -> CompletableFuture.runAsync(task).join());
		// setup() takes the activity through create, start and resume, so the banner view already
		// exists when each test begins.
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	/** Calls the game's create() as libGDX's GL thread would, then lets the UI thread run. */
	private void createGame() {
		launcher.getApplicationListener().create();
		idle();
	}

	private static void idle() {
		// Runs everything queued on the main looper, such as the load results the stub AdRequest
		// posts; without it their logs and visibility changes would not have happened yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup bannerContainer() {
		// Relies on the launcher's layout: the content view's first child is its root, whose
		// second child wraps the AdView; changing that layout breaks every lookup here.
		ViewGroup mainView = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) mainView.getChildAt(1);
	}

	private static long logged(String message) {
		// Counts exact messages under the tag "CircelRun", so each assertion states how often an
		// event has happened so far.
		return ShadowLog.getLogsForTag("CircelRun").stream().filter(l -> l.msg.equals(message)).count();
	}

	@Test
	public void startsFullScreenWithHiddenBannerThatTheGameShows() {
		assertTrue(launcher.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.GONE, bannerContainer().getVisibility());
		assertTrue(bannerContainer().getChildAt(0) instanceof AdView);

		createGame();
		assertEquals(View.VISIBLE, bannerContainer().getVisibility());
	}

	@Test
	public void showAdsFalseHidesTheBannerAgain() {
		createGame();
		launcher.showAds(false);
		assertEquals(View.GONE, bannerContainer().getVisibility());
	}

	@Test
	public void interstitialShowsEverySecondCallOnceLoaded() {
		createGame();
		launcher.loadInterAds();
		idle();
		// create() and the call above both asked for a load, yet exactly one init and one
		// successful load are expected.
		assertEquals(1, logged("init Interstitial"));
		assertEquals(1, logged("interstitial loaded"));

		// The first call logs nothing and the second shows the ad, so only every second call
		// reaches the interstitial.
		launcher.showInterAds();
		idle();
		assertEquals(0, logged("show interstitials"));
		launcher.showInterAds();
		idle();
		assertEquals(1, logged("show interstitials"));
		assertEquals(0, logged("... not loaded yet, skip it"));

		// Showing cleared the stub's loaded flag, so the second of these two calls finds no ad and
		// logs the skip.
		launcher.showInterAds();
		launcher.showInterAds();
		idle();
		assertEquals(1, logged("... not loaded yet, skip it"));

		// A fresh load makes the interstitial ready again, raising the loaded count to 2.
		launcher.loadInterAds();
		idle();
		assertEquals(2, logged("interstitial loaded"));
	}

	@Test
	public void withoutNetworkLoadsFailAndLoginSaysSo() {
		// Robolectric starts with an active network; clearing it makes the stub AdRequest fail
		// with the network error code.
		assertTrue(AndroidLauncher.isNetworkAvailable(launcher));
		shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(AndroidLauncher.isNetworkAvailable(launcher));
		createGame();
		// The load that create() asks for fails once; the explicit load below fails a second time.
		assertEquals(1, logged("interstitial failed, code = " + AdRequest.ERROR_CODE_NETWORK_ERROR));
		launcher.loadInterAds();
		idle();
		assertEquals(2, logged("interstitial failed, code = " + AdRequest.ERROR_CODE_NETWORK_ERROR));

		// loginGPGS reports being offline by printing to standard output, so that output is
		// captured here and restored in finally even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			launcher.loginGPGS();
		} finally {
			System.setOut(out);
		}
		assertEquals("No internet connection", printed.toString().trim());
	}

	@Test
	public void shareScoreAndRateStartTheirIntents() {
		launcher.shareScore(42);
		Intent share = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// Passing the text as the message shows it when the check fails.
		assertTrue(text, text.contains("42") && text.contains(URL));

		launcher.rate();
		Intent rate = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(URL, rate.getDataString());
	}

	@Test
	public void backInTheGameAsksOnceThenQuits() {
		createGame();
		// Presses Back through the input processor MyGdxGame installed in create(); idle then runs
		// whatever the launcher queued for the UI thread.
		Gdx.input.getInputProcessor().keyDown(Keys.BACK);
		idle();
		assertEquals("Press again to quit", ShadowToast.getTextOfLatestToast());
		assertFalse(launcher.isFinishing());

		// A second backToast call finishes the activity.
		launcher.backToast();
		assertTrue(launcher.isFinishing());
	}
}
