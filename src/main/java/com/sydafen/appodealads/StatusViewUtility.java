/*
 * Static helpers that update an ad status block inside a given view: setReady switches the status
 * text and indicator background between the ready and not-ready resources, and increaseViews adds
 * one to the views counter. Both need the view to contain those child ids.
 */
package com.sydafen.appodealads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class StatusViewUtility {

    public static void setReady(Context context, View view, boolean isReady) {
        final TextView textView = view.findViewById(R.id.txt_ad_status);

        final View statusView = view.findViewById(R.id.view_ad_status);

        if (isReady) {
            textView.setText(R.string.status_ready);

            DrawableUtil.setBackgroundDrawable(context, statusView, R.drawable.status_ready_drawable);
        } else {
            textView.setText(R.string.status_not_ready);

            DrawableUtil.setBackgroundDrawable(context, statusView, R.drawable.status_not_ready_drawable);
        }
    }

    public static void increaseViews(View view) {
        final TextView txtAdViews = view.findViewById(R.id.txt_ad_views);

        String valViews = txtAdViews.getText().toString();

        // "9" becomes "10"; text that is not a decimal integer throws NumberFormatException.
        txtAdViews.setText(String.valueOf(Integer.parseInt(valViews) + 1));
    }
}
