// Stand-in for the Appodeal ad SDK, which no registry serves (see stubs/com/appodeal/ads/Appodeal.java).
package com.appodeal.ads;

public interface MrecCallbacks
{
	void onMrecLoaded(boolean isPrecache);

	void onMrecFailedToLoad();

	void onMrecClicked();

	void onMrecShown();
}
