/*
 * Robolectric tests of the pro upgrade reached by tapping the custom tag view: buying through the
 * billing service's intent sender, restoring a past purchase, and adding custom tags once pro.
 * press clicks a button of the newest alert dialog and idles the main looper so its listener runs.
 * pro reads pro_status, which stays empty while unpaid.
 */
package com.telnodor.bomb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telnodor.bomb.getter_setter.GetterSetterTags;
import com.telnodor.bomb.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String pro(Activity activity) {
		return new SessionManager(activity).pref.getString("pro_status", "");
	}

	@Test
	public void upgradeStaysUnpaidUntilThePurchaseResultThenRestoreFindsIt() throws Exception {
		MainActivity activity = TagBombStart.launch("buyer@example.com");
		activity.findViewById(R.id.CustomTagView).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// The buy intent goes out with request code 1001, and nothing is paid until a result
		// arrives.
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		assertEquals("", pro(activity));

		Intent purchase = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"tag.bomb.pro\"}");
		// A result carrying purchase data for tag.bomb.pro is what sets pro and clears the locks,
		// here on the custom tag icon and on list row 5.
		shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, purchase);
		assertEquals("true", pro(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.customTagLockIcon).getVisibility());
		ListView list = (ListView) activity.findViewById(R.id.ListOfTags);
		assertEquals(View.GONE, list.getAdapter().getView(5, null, list).findViewById(R.id.tagLock).getVisibility());

		// Clearing all preferences drops pro, so the neutral restore button must find the earlier
		// purchase to set it again.
		new SessionManager(activity).editor.clear().commit();
		activity.findViewById(R.id.CustomTagView).performClick();
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("true", pro(activity));
		assertEquals("Restore successful have fun!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restoreWithoutARecordLeavesTheAppUnpaid() throws Exception {
		// Launched under an account with no purchase, restore has nothing to find.
		MainActivity activity = TagBombStart.launch("nobody@example.com");
		activity.findViewById(R.id.CustomTagView).performClick();
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("", pro(activity));
		assertEquals("Restore not available. You have to purchase first", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void proStoresACustomTagUpperCaseAndRefusesAnEmptyOne() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		new SessionManager(activity).editor.putString("pro_status", "true").commit();
		activity.findViewById(R.id.CustomTagView).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("beach day");
		press(AlertDialog.BUTTON_POSITIVE);
		ListView list = (ListView) activity.findViewById(R.id.ListOfTags);
		assertEquals(9, list.getCount());
		assertEquals("BEACH DAY", ((GetterSetterTags) list.getItemAtPosition(8)).getTag());

		activity.findViewById(R.id.CustomTagView).performClick();
		// Pressing OK with the field empty adds nothing and shows a toast.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Please enter custom tag", ShadowToast.getTextOfLatestToast());
		assertEquals(9, list.getCount());
	}
}
