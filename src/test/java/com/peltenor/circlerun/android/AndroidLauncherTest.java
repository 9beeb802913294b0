package com.peltenor.circlerun.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	private AndroidLauncher launcher;

	@Before
	public void start() {
		// The launcher's AsyncTasks run their background part at once; their results still go
		// through the UI thread's queue.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	/** Calls the game's create() as libGDX's GL thread would, then lets the UI thread run. */
	private void createGame() {
		launcher.getApplicationListener().create();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup bannerContainer() {
		ViewGroup mainView = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) mainView.getChildAt(1);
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
}
