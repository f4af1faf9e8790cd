/*
 * Shows an MREC ad on its own screen and reflects its events in a status block. onCreate looks up
 * the status view, registers the callbacks and only then requests the MREC, so the callbacks find
 * the view already set. Loaded and shown mark it ready, and shown also counts a view; failed and
 * clicked mark it not ready. onResume passes the MREC type to Appodeal.onResume.
 */
package com.sydafen.appodealads;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MrecCallbacks;

public class MrecAdPreviewActivity extends AppCompatActivity {

    private View mrecStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mrec_ad_preview);

        mrecStatusView = findViewById(R.id.status_view_mrec);

        setAppodealMrecCallback();

        Appodeal.show(this, Appodeal.MREC);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Appodeal.onResume(this, Appodeal.MREC);
    }

    private void setAppodealMrecCallback() {

        Appodeal.setMrecCallbacks(new MrecCallbacks() {


            @Override
            public void onMrecLoaded(boolean isPrecache) {
                StatusViewUtility.setReady(getBaseContext(), mrecStatusView, true);
            }


            @Override
            public void onMrecFailedToLoad() {
                StatusViewUtility.setReady(getBaseContext(), mrecStatusView, false);
            }


            @Override
            public void onMrecClicked() {
                StatusViewUtility.setReady(getBaseContext(), mrecStatusView, false);
            }


            @Override
            public void onMrecShown() {
                StatusViewUtility.setReady(getBaseContext(), mrecStatusView, true);
                StatusViewUtility.increaseViews(mrecStatusView);
            }
        });
    }
}
