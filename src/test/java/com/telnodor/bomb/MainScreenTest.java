/*
 * Robolectric tests of MainActivity's main screen, each on an app started by TagBombStart.launch.
 * They cover the tag list and its SQLite copy, the tap and long-press rules for locked and custom
 * tags, the hash and arrow buttons, the instruction pages and the check for a billing service.
 * Helpers read the list, the preview text in MainActivity.fontFitTextView and an ImageView's
 * drawable resource.
 */
package com.telnodor.bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.telnodor.bomb.getter_setter.GetterSetterTags;
import com.telnodor.bomb.session.DataBaseTagBomb;
import com.telnodor.bomb.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	static String tagAt(MainActivity activity, int position) {
		// Rows are GetterSetterTags, so the cast holds for any position.
		return ((GetterSetterTags) list(activity).getItemAtPosition(position)).getTag();
	}

	static ListView list(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.ListOfTags);
	}

	static String preview() {
		return MainActivity.fontFitTextView.getText().toString();
	}

	static int drawableOf(View view) {
		// Gives the resource id the current drawable was made from, and fails if the view isn't an
		// ImageView.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsGreyPreviewOnBlackAndTheShippedTags() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		assertEquals("SEE YOUR TAG HERE", preview());
		assertEquals(0xFFA0A0A0, MainActivity.fontFitTextView.getCurrentTextColor());
		assertEquals(0xFF000000, ((ColorDrawable) MainActivity.fullFrameBg.getBackground()).getColor());
		assertEquals(MainActivity.FinalfontFamily, MainActivity.fontFitTextView.getTypeface());
		// A first start fills the list with eight tags and sets the status preference to "true".
		assertEquals(8, list(activity).getCount());
		assertEquals("SELFIE", tagAt(activity, 0));
		assertEquals("LOVE IT", tagAt(activity, 7));
		assertEquals("true", new SessionManager(activity).pref.getString("status", ""));
	}

	@Test
	public void secondStartReadsSQLiteAndLongPressAnswersEachKindOfTag() throws Exception {
		MainActivity first = TagBombStart.launch("user@example.com");
		// The row is written straight into the database between two starts, so a second-start list
		// of nine shows that the list reads tags from SQLite.
		DataBaseTagBomb db = new DataBaseTagBomb(first);
		db.open();
		db.insert("MY TAG", "0", "1");
		db.close();

		MainActivity activity = TagBombStart.launch("user@example.com");
		ListView list = list(activity);
		assertEquals(9, list.getCount());
		assertEquals("MY TAG", tagAt(activity, 8));

		// Position 0 is refused as a default tag, 5 as a locked one, and 8, the added tag, asks
		// for confirmation.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("You can't delete defaut Tag", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 5, 5);
		assertEquals("You can't delete locked Tag", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 8, 8);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to delete this tag?", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The confirm listener runs through the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(8, list(activity).getCount());
		// A fresh start also lists eight, so the delete reached the database.
		assertEquals(8, list(TagBombStart.launch("user@example.com")).getCount());
	}

	@Test
	public void pickingATagPreviewsOpenOnesAndLockedOnesOnlyWithPro() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		ListView list = list(activity);
		list.performItemClick(null, 0, 0);
		assertEquals("SELFIE", preview());

		// Position 5 is locked: without pro a purchase dialog opens and the preview keeps SELFIE.
		list.performItemClick(null, 5, 5);
		assertEquals("Be using this tag in seconds!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("SELFIE", preview());

		// Pro is read at each tap, so setting it in preferences unlocks SQUAD without a restart.
		new SessionManager(activity).editor.putString("pro_status", "true").commit();
		list.performItemClick(null, 5, 5);
		assertEquals("SQUAD", preview());
	}

	@Test
	public void hashButtonPutsTheHashOnAndTakesItOff() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		// Each press toggles a leading #.
		activity.findViewById(R.id.hashBtn).performClick();
		assertEquals("#SEE YOUR TAG HERE", preview());
		activity.findViewById(R.id.hashBtn).performClick();
		assertEquals("SEE YOUR TAG HERE", preview());
	}

	@Test
	public void arrowButtonCyclesThroughTheFourArrowsAndNone() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		View right = activity.findViewById(R.id.rightArrowIV);
		View bottom = activity.findViewById(R.id.bottomArrowIV);
		// Each row holds the expected drawable, then the right and bottom arrow visibilities;
		// presses one and two use the right arrow, and presses three and four use the bottom one.
		int[][] expected = { { R.drawable.arrow_down, View.VISIBLE, View.GONE }, { R.drawable.arrow_up, View.VISIBLE, View.GONE },
				{ R.drawable.arrow_left, View.GONE, View.VISIBLE }, { R.drawable.arrow_right, View.GONE, View.VISIBLE } };
		for (int[] step : expected) {
			activity.findViewById(R.id.arrowBtn).performClick();
			assertEquals(step[1], right.getVisibility());
			assertEquals(step[2], bottom.getVisibility());
			assertEquals(step[0], drawableOf(step[1] == View.VISIBLE ? right : bottom));
		}
		// A fifth press clears the arrow, empties IsArrow and leaves the preview text alone.
		activity.findViewById(R.id.arrowBtn).performClick();
		assertEquals(View.GONE, right.getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());
		assertEquals("", MainActivity.IsArrow);
		assertEquals("SEE YOUR TAG HERE", preview());
	}

	@Test
	public void instructionsPageThroughThreeViewsThenClose() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		View instructions = activity.findViewById(R.id.InstrctionView);
		activity.findViewById(R.id.InstuctionBtn).performClick();
		assertEquals(View.VISIBLE, instructions.getVisibility());
		assertEquals(R.drawable.instruction_view1, drawableOf(instructions));
		// Each tap on the image turns to the next page, and the tap after page three hides it.
		instructions.performClick();
		assertEquals(R.drawable.instruction_view2, drawableOf(instructions));
		instructions.performClick();
		assertEquals(R.drawable.instruction_view3, drawableOf(instructions));
		instructions.performClick();
		assertEquals(View.GONE, instructions.getVisibility());
	}

	@Test
	public void optionsMenuAndBillingAvailability() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		// onCreateOptionsMenu must return true for the menu to show.
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));

		// The package manager doesn't yet resolve the billing bind intent, which is what
		// isBillingAvailable checks.
		assertFalse(MainActivity.isBillingAvailable(activity));
		ResolveInfo billing = new ResolveInfo();
		billing.serviceInfo = new ServiceInfo();
		billing.serviceInfo.packageName = "com.android.vending";
		billing.serviceInfo.name = "BillingService";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent("com.android.vending.billing.InAppBillingService.BIND"), billing);
		assertTrue(MainActivity.isBillingAvailable(activity));
	}
}
