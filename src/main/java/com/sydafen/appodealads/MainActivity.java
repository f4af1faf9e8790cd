/*
 * Main screen: it configures and initializes Appodeal, shows a banner, starts PushService and
 * fills a two-row list of interstitial and rewarded ads through AdsAdapter. Banner events update a
 * status block through StatusViewUtility. A button opens the MREC preview screen, and each time
 * the activity pauses, a loaded interstitial is shown.
 */
package com.sydafen.appodealads;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.utils.Log;

public class MainActivity extends AppCompatActivity
{
	/**
	 * The banner callbacks read this field when an event fires, so it must be assigned before the
	 * first banner event.
	 */
	View bannerStatusView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Runs first so that the view ids, disabled networks and ad types are set before show asks
		// for the banner.
		initAppodeal();

		Appodeal.show(this, Appodeal.BANNER_VIEW);

		startService(new Intent(this, PushService.class));

        FloatingActionButton fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

		bannerStatusView = findViewById(R.id.status_view_banner);

		Button btnShowMrec = findViewById(R.id.btn_show_mrec);

		String[] adTypes = getResources().getStringArray(R.array.ad_types);

		// The order must match the ad_types array, the constants passed below and AdsAdapter's
		// fixed rows: interstitial first, rewarded second.
		int[] thumbs = new int[] {R.drawable.thumb_interstitial, R.drawable.thumb_rewarded};

		RecyclerView recyclerView = findViewById(R.id.ads_recycler);

		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		// The adapter's constructor registers the interstitial and rewarded callbacks.
		recyclerView.setAdapter(new AdsAdapter(this, recyclerView, adTypes, thumbs, new int[] {Appodeal.INTERSTITIAL, Appodeal.REWARDED_VIDEO}));


        btnShowMrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MrecAdPreviewActivity.class));
            }
        });
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		Appodeal.onResume(this, Appodeal.BANNER);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// This runs on every pause, including when the MREC screen is opened.
		if (Appodeal.isLoaded(Appodeal.INTERSTITIAL))

			Appodeal.show(this, Appodeal.INTERSTITIAL);
	}

	private void initAppodeal()
	{

		// Networks are disabled and the settings below are applied before initialize is called.
		disableNetworks(new String[]{"amazon_ads", "applovin", "chartboost", "mopub", "unity_ads", "openx", "smaato", "mailru", "inmobi", "adcolony", "vungle", "startapp", "yandex", "avocarrot", "flurry", "pubnative", "tapjoy", "inner-active", "mobvista"});

		Appodeal.disableLocationPermissionCheck();

		Appodeal.setBannerViewId(R.id.appodeal_banner);

		Appodeal.setMrecViewId(R.id.appodeal_mrec);

		Appodeal.set728x90Banners(true);

		Appodeal.setLogLevel(Log.LogLevel.debug);

		// The ad types are combined as a bitmask with OR; the app key comes from a string
		// resource.
		Appodeal.initialize(this, getString(R.string.appodeal_app_key), Appodeal.INTERSTITIAL | Appodeal.BANNER | Appodeal.REWARDED_VIDEO | Appodeal.MREC);

		// Banner callbacks are set after initialize, within the same onCreate call.
		setAppodealBannerCallbacks();
	}

	private void disableNetworks(String[] networks)
	{
		for (String network : networks)
		{
			Appodeal.disableNetwork(this, network);
		}
	}

	private void setAppodealBannerCallbacks()
	{
		// Loaded marks the banner ready; shown marks it ready and counts a view; failed and
		// clicked mark it not ready.
		Appodeal.setBannerCallbacks(new BannerCallbacks() {

			@Override
			public void onBannerLoaded(int height, boolean isPrecache) {

				StatusViewUtility.setReady(getBaseContext(), bannerStatusView, true);
			}

			@Override
			public void onBannerFailedToLoad()
			{
				StatusViewUtility.setReady(getBaseContext(), bannerStatusView, false);
			}

			@Override
			public void onBannerShown()
			{
				StatusViewUtility.setReady(getBaseContext(), bannerStatusView, true);

				StatusViewUtility.increaseViews(bannerStatusView);
			}

			@Override
			public void onBannerClicked()
			{
				StatusViewUtility.setReady(getBaseContext(), bannerStatusView, false);
			}
		});
	}
}
