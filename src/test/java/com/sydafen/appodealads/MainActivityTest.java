/*
 * Drives MainActivity under Robolectric against the stub Appodeal, asserting each ad status
 * block's text, drawable and view count. Every test gets a fresh activity from setUp, and
 * runLooper decides when the stub's delayed loads and displays run. Whether runLooper comes before
 * or after a tap or a lifecycle step decides whether the ad was loaded at that moment, which is
 * what several tests compare. Rows 0 and 1 of the recycler are the interstitial and the rewarded
 * video, while the banner and the MREC have their own status views.
 */
package com.sydafen.appodealads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Kept so tests can pause and resume the same activity the assertions read from.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * One second covers the stub's 500 ms post delay, so loads queued by initialize run; a display
	 * queued by a later show needs another call.
	 */
	private static void runLooper()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private View row(int position)
	{
		// getChildAt counts attached children, so the index matches the adapter position only
		// while no row is scrolled off.
		return ((RecyclerView) activity.findViewById(R.id.ads_recycler)).getChildAt(position);
	}

	/** Checks a status block: its text, its drawable and its view count. */
	private static void assertStatus(View block, boolean ready, String views)
	{
		assertEquals(ready ? "Ready" : "Not ready", text(block, R.id.txt_ad_status));
		int drawable = ready ? R.drawable.status_ready_drawable : R.drawable.status_not_ready_drawable;
		// Compares the resource the background was inflated from, not its pixels.
		assertEquals(drawable, shadowOf(block.findViewById(R.id.view_ad_status).getBackground()).getCreatedFromResId());
		assertEquals(views, text(block, R.id.txt_ad_views));
	}

	private static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheScreenAndConfiguresAppodeal()
	{
		assertEquals("Interstitial", text(row(0), R.id.txt_ad_type));
		assertEquals("Rewarded video", text(row(1), R.id.txt_ad_type));
		assertStatus(row(0), false, "0");
		assertStatus(row(1), false, "0");
		assertStatus(activity.findViewById(R.id.status_view_banner), false, "0");
		assertEquals("Show MREC", text(activity.getWindow().getDecorView(), R.id.btn_show_mrec));
		assertTrue(activity.findViewById(R.id.fab).isShown());
		assertEquals(PushService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// 391 is 3 + 4 + 128 + 256, that is interstitial, banner, rewarded video and MREC in the
		// stub's bits, without BANNER_VIEW's 64. Reading entry 0 requires this to be the first
		// Appodeal log line.
		assertTrue(ShadowLog.getLogsForTag("Appodeal").get(0).msg.matches(
				"initialize types 391, networks disabled \\[.*mopub.*], location permission check false"));
	}

	@Test
	public void bannerTurnsReadyWhenShownAndNotReadyWhenClicked()
	{
		runLooper();
		View block = activity.findViewById(R.id.status_view_banner);
		assertStatus(block, true, "1");
		View ad = ((ViewGroup) activity.findViewById(R.id.appodeal_banner)).getChildAt(0);
		// 90 dp is the stub's 728x90 banner height (50 otherwise); the tolerance of 1 absorbs the
		// int truncation of height times density.
		assertEquals(90 * activity.getResources().getDisplayMetrics().density, ad.getLayoutParams().height, 1);
		ad.performClick();
		// A click turns the status to not ready but leaves the view count, which counts shows, at
		// 1.
		assertStatus(block, false, "1");
	}

	@Test
	public void rowsTurnReadyWhenTheirAdsLoad()
	{
		runLooper();
		assertStatus(row(0), true, "0");
		assertStatus(row(1), true, "0");
	}

	@Test
	public void tapOnRowZeroShowsTheInterstitial()
	{
		runLooper();
		row(0).performClick();
		// The stub clears the interstitial's loaded bit on show, so row 0 is not ready with 1 view
		// while row 1 is untouched.
		assertStatus(row(0), false, "1");
		assertStatus(row(1), true, "0");
		assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
	}

	@Test
	public void tapOnRowOneShowsTheRewardedVideoOnceLoaded()
	{
		// Tapped before anything loaded, show returns false and queues nothing, so after the loop
		// the row is ready with 0 views.
		row(1).performClick();
		runLooper();
		assertStatus(row(1), true, "0");
		row(1).performClick();
		assertStatus(row(1), false, "1");
		assertStatus(row(0), true, "0");
	}

	@Test
	public void showMrecOpensTheMrecScreen()
	{
		runLooper();
		activity.findViewById(R.id.btn_show_mrec).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ActivityController<MrecAdPreviewActivity> mrec = Robolectric.buildActivity(MrecAdPreviewActivity.class, intent).setup();
		runLooper();
		View block = mrec.get().findViewById(R.id.status_view_mrec);
		assertStatus(block, true, "1");
		((ViewGroup) mrec.get().findViewById(R.id.appodeal_mrec)).getChildAt(0).performClick();
		assertStatus(block, false, "1");
		// The MREC's loaded bit is never cleared, so the resume's show queues a second placeholder
		// and the count reaches 2.
		mrec.pause().resume();
		runLooper();
		assertStatus(block, true, "2");
	}

	@Test
	public void leavingShowsTheLoadedInterstitialAndComingBackTheBanner()
	{
		runLooper();
		// Pausing with the interstitial loaded shows it; resuming shows the banner again, making 2
		// banner views.
		controller.pause();
		assertStatus(row(0), false, "1");
		controller.resume();
		runLooper();
		assertStatus(activity.findViewById(R.id.status_view_banner), true, "2");
	}

	@Test
	public void leavingBeforeTheInterstitialLoadsShowsNothing()
	{
		// Paused before the loads ran, nothing is shown; the interstitial loads afterwards and
		// stays loaded with 0 views.
		controller.pause();
		runLooper();
		assertStatus(row(0), true, "0");
		assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
	}
}
