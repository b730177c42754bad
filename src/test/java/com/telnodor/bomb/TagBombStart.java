/*
 * Starts the app under Robolectric the way a device would and offers launch to the other tests;
 * start prints the preview and the tags and saves a picture of the screen. launch resets
 * MainActivity's statics, wires the billing bind, adds the account, starts the launcher activity,
 * runs the main looper and returns the started MainActivity.
 */
package com.telnodor.bomb;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.StandInBillingService;
import com.telnodor.bomb.getter_setter.GetterSetterTags;

// Starts the app as the device would: `mvn -q test -Dtest=TagBombStart`
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TagBombStart {

	// The host's part: the billing stand-in bound for the intent MainActivity binds, a Google
	// account on the device, MainActivity started from the launcher's intent, the main looper run.
	public static MainActivity launch(String email) throws Exception {
		// a new process: MainActivity's statics at their first values
		MainActivity.previewStr = "SEE YOUR TAG HERE";
		MainActivity.IsArrow = "";
		Application app = RuntimeEnvironment.getApplication();
		// The intent must match the one MainActivity binds, package included, for Robolectric to
		// hand over the service.
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// The bound service is StandInBillingService, offering one product, tag.bomb.pro, at the
		// given price.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing, new ComponentName("com.android.vending", "StandInBillingService"),
				new StandInBillingService(app, Collections.singletonMap("tag.bomb.pro", "$1.99")));
		shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Reading the class from the launcher intent starts whichever activity the manifest marks
		// as launcher.
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		// Runs work posted to the main looper within 200 ms, such as the service connection
		// callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// The cast holds only while MainActivity is the launcher activity.
		return (MainActivity) activity;
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = launch("user@example.com");
		System.out.println("Preview: " + MainActivity.fontFitTextView.getText());
		ListView tags = (ListView) activity.findViewById(R.id.ListOfTags);
		for (int i = 0; i < tags.getCount(); i++) {
			System.out.println("Tag: " + ((GetterSetterTags) tags.getItemAtPosition(i)).getTag());
		}
		View window = activity.getWindow().getDecorView();
		// NATIVE graphics mode makes the draw produce real pixels, and the decor view needs a
		// non-zero size after setup.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/screen.png");
	}
}
