/*
 * Shows a RecyclerView list of ad types, each row with a label and a thumbnail, and ties row taps
 * and Appodeal interstitial and rewarded-video events to those rows. The constructor registers
 * both callback sets with Appodeal, and each set is bound to a fixed row: 0 for interstitial, 1
 * for rewarded video. The callbacks change the row's status text, indicator background and view
 * counter directly on the row's views, bypassing the holders. The click listener maps the tapped
 * row's position to an ad type and shows it, so the context passed in must be an Activity.
 */
package com.sydafen.appodealads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;

public class AdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private static final String TAG = "AdsAdapter";

	/**
	 * Row labels, one row per entry; their length alone sets the item count.
	 */
	private String[] ads;
	/**
	 * Drawable resource ids read by the same index as ads, so this array must be at least as long
	 * as ads or binding a row throws ArrayIndexOutOfBoundsException.
	 */
	private int[] thumbs;
	private LayoutInflater inflater;
	private Context cxt;
	private int[] constants;

	/**
	 * Used both to turn a clicked view into its position and to find a row's view when an ad event
	 * arrives.
	 */
	private RecyclerView recyclerView;

	public AdsAdapter(Context cxt, RecyclerView recyclerView, String[] ads, int[] thumbs, int[] constants)
	{
		this.cxt = cxt;

		this.inflater = LayoutInflater.from(cxt);

		this.recyclerView = recyclerView;

		this.ads = ads;

		this.thumbs = thumbs;

		this.constants = constants;

		// Registering here means ad events start updating rows as soon as the adapter exists.
		setAppodealInterstitialCallbacks();

		setAppodealVideoCallbacks();
	}

	/**
	 * One listener is shared by every row; position 0 shows an interstitial, 1 a rewarded video,
	 * and any other position does nothing.
	 */
	private View.OnClickListener itemListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (recyclerView.getChildLayoutPosition(v))
			{
				case 0:
				{
					// Interstitial
					Appodeal.show((Activity) cxt, Appodeal.INTERSTITIAL);
					break;
				}

				case 1:
				{
					// Rewarded video
					Appodeal.show((Activity) cxt, Appodeal.REWARDED_VIDEO);
					break;
				}
			}
		}
	};

	@NonNull
	private RecyclerView.ViewHolder getViewHolder(ViewGroup parent)
	{
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = inflater.inflate(R.layout.buttons_item_view, parent, false);

		view.setOnClickListener(itemListener);

		return new AdsViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return getViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position)
	{
		// The cast holds because every holder comes from getViewHolder.
		AdsViewHolder adsHolder = (AdsViewHolder) holder;

		// Only the label and thumbnail are bound here; status and view count are left to the ad
		// callbacks.
		adsHolder.txtAdType.setText(ads[position]);

		adsHolder.imgThumb.setImageDrawable(DrawableUtil.getDrawable(cxt, thumbs[position]));
	}

	@Override
	public int getItemCount()
	{
		// A null ads array yields an empty list instead of throwing.
		return ads == null ? 0 : ads.length;
	}

	@Override
	public long getItemId(int position)
	{
		// The id equals the position, so row 1 has id 1.
		return position;
	}

	/**
	 * Looks up the row's child views once per inflated row, so binding avoids repeated
	 * findViewById calls.
	 */
	public class AdsViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView imgThumb;

		public TextView txtAdType;

		public TextView txtAdStatus;

		public View viewAdStatus;

		public AdsViewHolder(View view)
		{
			super(view);

			imgThumb = view.findViewById(R.id.img_thumb);

			txtAdType = view.findViewById(R.id.txt_ad_type);

			txtAdStatus = view.findViewById(R.id.txt_ad_status);

			viewAdStatus = view.findViewById(R.id.view_ad_status);
		}
	}

	private RecyclerView getRecyclerView()
	{
		return recyclerView;
	}

	private int getItemPosition(int constant)
	{
		return 0;
	}

	/**
	 * Finds the row by child index in the RecyclerView, so the row must be attached; if getChildAt
	 * returns null, the findViewById call throws NullPointerException.
	 */
	private void setReady(int position, boolean isActive)
	{
		final View view = getRecyclerView().getChildAt(position);

		final TextView textView = view.findViewById(R.id.txt_ad_status);

		final View statusView = view.findViewById(R.id.view_ad_status);

		if (isActive)
		{
			textView.setText(R.string.status_ready);

			DrawableUtil.setBackgroundDrawable(cxt, statusView, R.drawable.status_ready_drawable);
		}
		else
		{
			textView.setText(R.string.status_not_ready);

			DrawableUtil.setBackgroundDrawable(cxt, statusView, R.drawable.status_not_ready_drawable);
		}
	}

	/**
	 * Reads the counter text, parses it and writes back one more, so "4" becomes "5"; text that is
	 * not a decimal integer throws NumberFormatException.
	 */
	private void incrementViews(int position)
	{
		final View view = getRecyclerView().getChildAt(position);

		final TextView txtAdViews = view.findViewById(R.id.txt_ad_views);

		String valViews = txtAdViews.getText().toString();

		txtAdViews.setText(String.valueOf(Integer.parseInt(valViews) + 1));
	}

	private void setAppodealInterstitialCallbacks()
	{
		Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
			// Row of the interstitial entry; only a load marks it ready, and every other event
			// marks it not ready.
			int position = 0;

			@Override
			public void onInterstitialLoaded(boolean isPrecache)
			{
				setReady(position, true);
			}

			@Override
			public void onInterstitialFailedToLoad()
			{
				setReady(position, false);
			}

			@Override
			public void onInterstitialShown()
			{
				// Marked not ready first, then the view count is bumped.
				setReady(position, false);

				incrementViews(position);
			}

			@Override
			public void onInterstitialClicked()
			{
				setReady(position, false);
			}

			@Override
			public void onInterstitialClosed()
			{
				setReady(position, false);
			}
		});
	}

	private void setAppodealVideoCallbacks()
	{
		Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
			// Row of the rewarded-video entry, handled the same way as the interstitial row.
			int position = 1;

			@Override
			public void onRewardedVideoLoaded(boolean isPrecache)
			{
				setReady(position, true);
			}

			@Override
			public void onRewardedVideoFailedToLoad()
			{
				setReady(position, false);
			}

			@Override
			public void onRewardedVideoShown()
			{
				setReady(position, false);

				incrementViews(position);
			}

			@Override
			public void onRewardedVideoFinished(double amount, String name)
			{
				// The reward amount and name are ignored; only the status is reset.
				setReady(position, false);
			}

			@Override
			public void onRewardedVideoClosed(boolean finished)
			{
				setReady(position, false);
			}
		});
	}
}
