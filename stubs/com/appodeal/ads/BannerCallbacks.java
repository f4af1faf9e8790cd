// Stand-in for the Appodeal ad SDK, which no registry serves (see stubs/com/appodeal/ads/Appodeal.java).
package com.appodeal.ads;

public interface BannerCallbacks
{
	void onBannerLoaded(int height, boolean isPrecache);

	void onBannerFailedToLoad();

	void onBannerShown();

	void onBannerClicked();
}
