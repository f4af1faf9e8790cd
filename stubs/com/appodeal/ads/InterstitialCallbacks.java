// Stand-in for the Appodeal ad SDK, which no registry serves (see stubs/com/appodeal/ads/Appodeal.java).
package com.appodeal.ads;

public interface InterstitialCallbacks
{
	void onInterstitialLoaded(boolean isPrecache);

	void onInterstitialFailedToLoad();

	void onInterstitialShown();

	void onInterstitialClicked();

	void onInterstitialClosed();
}
