/*
 * Resolves the launcher activity from the package manager and builds it through its lifecycle,
 * then builds and starts the first service recorded as started by that time, lets three seconds of
 * posted main-looper work run, and finally walks the decor view printing visible text before
 * rendering it to a PNG. The activity has to be set up before the started service is read, because
 * the service intent is only recorded once something has asked to start it.
 */
package com.sydafen.appodealads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the Android system would, with Robolectric as its host: not a test, it asserts
 * nothing. mvn -q test -Dtest=Launch prints what the main screen shows and writes it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	@Test
	public void launch() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// Returns the manifest's MAIN/LAUNCHER activity intent, or null if the package declares
		// none, in which case getComponent below throws.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs create, start, postCreate, resume and makes the window visible, so the
		// views are laid out before they are drawn.
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();

		// Takes the oldest recorded startService intent; with none it is null and the next line
		// throws.
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(Class.forName(service.getComponent().getClassName())
				.asSubclass(Service.class), service).create().startCommand(0, 1);
		System.out.println("Started " + service.getComponent().getShortClassName());

		// The ads load on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		View screen = activity.getWindow().getDecorView();
		print(screen);
		// Sized to the laid-out decor view; a zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/screen.png");
	}

	/**
	 * Depth-first over the tree: isShown requires the view and every ancestor to be visible, and
	 * buttons are TextViews, so their labels print too.
	 */
	private static void print(View view)
	{
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
