/*
 * Checks that PushService runs its OneSignal setup on a HandlerThread of its own rather than on
 * the main looper, and that destroying the service ends that thread. The service is started with
 * the intent MainActivity actually sent. The thread is then found by name among all live threads,
 * and its looper is idled by hand before the display option is checked.
 */
package com.sydafen.appodealads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest
{
	@Test
	public void startInitializesOneSignalOnTheServiceThread() throws InterruptedException
	{
		Intent intent = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedService();
		ServiceController<PushService> service = Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);

		HandlerThread thread = null;
		// If several threads have this name, the last one seen wins; if none does, thread stays
		// null and getLooper throws.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("HandlerThread"))
				thread = (HandlerThread) t;
		assertNotEquals(Looper.getMainLooper(), thread.getLooper());
		// The main looper does not run here: only the service's thread can have run init.
		shadowOf(thread.getLooper()).idle();
		assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.currentInFocusDisplayOption());

		// Destroying the service ends its thread.
		service.destroy();
		// Capped at five seconds, so a thread that never quits fails the assertion instead of
		// hanging the run.
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
