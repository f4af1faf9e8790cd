/*
 * Starts OneSignal push notifications on a background thread. onCreate starts a HandlerThread and
 * binds a ServiceHandler to its looper; each start command posts a message carrying its startId,
 * and handleMessage runs the OneSignal setup with in-focus messages shown as notifications.
 * onDestroy quits the looper. START_STICKY asks the system to restart the service after it is
 * killed, and onBind returns null, so the service only works when started.
 */
package com.sydafen.appodealads;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.onesignal.OneSignal;

public class PushService extends Service {

    private static final String TAG = "PushService";
    private Handler mHandler = null;
    private Runnable mRunnable = null;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        HandlerThread thread = new HandlerThread("HandlerThread");

        thread.start();

        mHandler = new ServiceHandler(thread.getLooper());

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        android.os.Message msg = mHandler.obtainMessage();

        msg.arg1 = startId;

        mHandler.sendMessage(msg);

        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        mHandler.removeCallbacks(mRunnable);

        mHandler.getLooper().quit();

        mHandler = null;

        super.onDestroy();
    }

    private final class ServiceHandler extends Handler
    {

        public ServiceHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg)
        {
            // Runs on every message, so each start command repeats the setup; msg.arg1 is not
            // read.
            OneSignal.startInit(PushService.this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .init();
        }
    }
}
