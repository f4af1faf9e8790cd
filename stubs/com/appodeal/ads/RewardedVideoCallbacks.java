// Stand-in for the Appodeal ad SDK, which no registry serves (see stubs/com/appodeal/ads/Appodeal.java).
package com.appodeal.ads;

public interface RewardedVideoCallbacks
{
	void onRewardedVideoLoaded(boolean isPrecache);

	void onRewardedVideoFailedToLoad();

	void onRewardedVideoShown();

	void onRewardedVideoFinished(double amount, String name);

	void onRewardedVideoClosed(boolean finished);
}
