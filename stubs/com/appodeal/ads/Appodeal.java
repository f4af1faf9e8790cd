/*
 * Stand-in for the Appodeal ad SDK, which no registry serves; an ad service is not rebuilt. It
 * fetches no ads: each type that initialize asks for loads after a short delay on the main looper,
 * and the banner and the MREC are a plain placeholder view. Only the members the app calls are here.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appodeal.ads.utils.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Appodeal
{
	public static final int INTERSTITIAL = 3, BANNER = 4, BANNER_VIEW = 64, REWARDED_VIDEO = 128, MREC = 256;

	private static final long DELAY_MS = 500;

	private static final Set<String> disabledNetworks = new TreeSet<>();
	private static boolean locationPermissionCheck = true;
	private static boolean banners728x90;
	private static int bannerViewId;
	private static int mrecViewId;
	private static Log.LogLevel logLevel;

	// Bits of the types that have loaded and are not used yet.
	private static int loaded;

	// The activity that each banner or MREC show waits to be put into.
	private static final Map<Integer, Activity> shows = new HashMap<>();

	private static BannerCallbacks bannerCallbacks;
	private static InterstitialCallbacks interstitialCallbacks;
	private static RewardedVideoCallbacks rewardedVideoCallbacks;
	private static MrecCallbacks mrecCallbacks;

	public static void disableNetwork(Context context, String network)
	{
		disabledNetworks.add(network);
	}

	public static void disableLocationPermissionCheck()
	{
		locationPermissionCheck = false;
	}

	public static void setBannerViewId(int id)
	{
		bannerViewId = id;
	}

	public static void setMrecViewId(int id)
	{
		mrecViewId = id;
	}

	public static void set728x90Banners(boolean enabled)
	{
		banners728x90 = enabled;
	}

	public static void setLogLevel(Log.LogLevel level)
	{
		logLevel = level;
	}

	public static void setBannerCallbacks(BannerCallbacks callbacks)
	{
		bannerCallbacks = callbacks;
	}

	public static void setInterstitialCallbacks(InterstitialCallbacks callbacks)
	{
		interstitialCallbacks = callbacks;
	}

	public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks)
	{
		rewardedVideoCallbacks = callbacks;
	}

	public static void setMrecCallbacks(MrecCallbacks callbacks)
	{
		mrecCallbacks = callbacks;
	}

	/** Starts afresh: each type asked for loads after DELAY_MS, or fails with an empty app key. */
	public static void initialize(Activity activity, final String appKey, int types)
	{
		loaded = 0;
		shows.clear();
		log("initialize types " + types + ", networks disabled " + disabledNetworks
				+ ", location permission check " + locationPermissionCheck);
		for (final int type : new int[] {INTERSTITIAL, BANNER, REWARDED_VIDEO, MREC})
		{
			if ((types & type) == type)
				post(() -> onLoad(type, !appKey.isEmpty()));
		}
	}

	public static boolean isLoaded(int type)
	{
		return (loaded & type) == type;
	}

	/**
	 * An interstitial or rewarded video that has loaded is shown and used up. The banner and the
	 * MREC go into their view once loaded; shows of one view that come together, as onCreate's
	 * show and onResume's, put one ad there.
	 */
	public static boolean show(Activity activity, int type)
	{
		if (type == BANNER_VIEW)
			type = BANNER;
		if (type == BANNER || type == MREC)
		{
			final int view = type;
			if (shows.put(view, activity) == null && isLoaded(view))
				post(() -> display(view));
			return isLoaded(view);
		}
		if (!isLoaded(type))
			return false;
		loaded &= ~type;
		log(name(type) + " shown");
		// onInterstitialClicked is never called in this stub; the SDK calls it when the user taps
		// the ad.
		if (type == INTERSTITIAL && interstitialCallbacks != null)
		{
			interstitialCallbacks.onInterstitialShown();
			// Closed follows shown at once here, whereas the SDK reports closed only when the user
			// dismisses the full-screen ad.
			interstitialCallbacks.onInterstitialClosed();
		}
		else if (type == REWARDED_VIDEO && rewardedVideoCallbacks != null)
		{
			rewardedVideoCallbacks.onRewardedVideoShown();
			// The reward is always 1 of "reward" here; the SDK reports the amount and currency set
			// for the placement.
			rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
			rewardedVideoCallbacks.onRewardedVideoClosed(true);
		}
		return true;
	}

	/** Shows the banner or the MREC again in activity. */
	public static void onResume(Activity activity, int type)
	{
		show(activity, type);
	}

	private static void onLoad(int type, boolean ok)
	{
		log(name(type) + (ok ? " loaded" : " failed to load"));
		if (ok)
			loaded |= type;
		if (type == INTERSTITIAL && interstitialCallbacks != null)
		{
			if (ok)
				interstitialCallbacks.onInterstitialLoaded(false);
			else
				interstitialCallbacks.onInterstitialFailedToLoad();
		}
		else if (type == REWARDED_VIDEO && rewardedVideoCallbacks != null)
		{
			if (ok)
				rewardedVideoCallbacks.onRewardedVideoLoaded(false);
			else
				rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
		}
		else if (type == BANNER && bannerCallbacks != null)
		{
			if (ok)
				bannerCallbacks.onBannerLoaded(bannerHeight(), false);
			else
				bannerCallbacks.onBannerFailedToLoad();
		}
		else if (type == MREC && mrecCallbacks != null)
		{
			if (ok)
				mrecCallbacks.onMrecLoaded(false);
			else
				mrecCallbacks.onMrecFailedToLoad();
		}
		if (ok && shows.containsKey(type))
			display(type);
	}

	/** Puts a placeholder ad, a solid block with a word, into the banner's or the MREC's view. */
	private static void display(final int type)
	{
		Activity activity = shows.remove(type);
		float dp = activity.getResources().getDisplayMetrics().density;
		TextView ad = new TextView(activity);
		ad.setText(type == BANNER ? "Banner ad" : "MREC ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(type == BANNER ? 0xFF3949AB : 0xFF00897B);
		ad.setLayoutParams(type == BANNER
				? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (bannerHeight() * dp))
				: new ViewGroup.LayoutParams((int) (300 * dp), (int) (250 * dp)));
		ad.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				log(name(type) + " clicked");
				if (type == BANNER && bannerCallbacks != null)
					bannerCallbacks.onBannerClicked();
				else if (type == MREC && mrecCallbacks != null)
					mrecCallbacks.onMrecClicked();
			}
		});
		ViewGroup container = (ViewGroup) activity.findViewById(type == BANNER ? bannerViewId : mrecViewId);
		container.removeAllViews();
		container.addView(ad);
		log(name(type) + " shown");
		if (type == BANNER && bannerCallbacks != null)
			bannerCallbacks.onBannerShown();
		else if (type == MREC && mrecCallbacks != null)
			mrecCallbacks.onMrecShown();
	}

	private static int bannerHeight()
	{
		return banners728x90 ? 90 : 50;
	}

	private static String name(int type)
	{
		return type == INTERSTITIAL ? "interstitial" : type == BANNER ? "banner" : type == REWARDED_VIDEO ? "rewarded video" : "MREC";
	}

	private static void post(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).postDelayed(runnable, DELAY_MS);
	}

	private static void log(String event)
	{
		if (logLevel == Log.LogLevel.debug)
			android.util.Log.d("Appodeal", event);
	}
}
