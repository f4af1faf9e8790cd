/*
 * Picks the API-level variant of two drawable calls: getDrawable with a null theme from API 22 or
 * the one-argument form before it, and setBackground from API 16 or setBackgroundDrawable before
 * it.
 */
package com.sydafen.appodealads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class DrawableUtil
{
	public static Drawable getDrawable(final Context cxt, int id)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			return cxt.getResources().getDrawable(id, null);
		else
			return cxt.getResources().getDrawable(id);
	}

	public static void setBackgroundDrawable(Context cxt, View view, int resId)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			view.setBackground(getDrawable(cxt, resId));
		else
			view.setBackgroundDrawable(getDrawable(cxt, resId));
	}
}
