/*
 * Robolectric tests for the full view screen and the colour picker, each starting the app through
 * TagBombStart.launch. open follows the activity MainActivity started last, background reads a
 * plain colour fill, and pick drives the newest HSV dialog through its three bars. The tests then
 * check preferences, MainActivity's static views and a fresh FullViewScreen.
 */
package com.telnodor.bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnodor.bomb.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class FullViewAndColorTest {

	static <T extends Activity> T open(Activity from, Class<T> expected) {
		// Fails unless the activity under test has started one; building from that same intent
		// keeps its extras.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(expected, started).setup().get();
	}

	static int background(View view) {
		// Holds only for backgrounds set with setBackgroundColor.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	// Sets the dialog's hue, saturation and value bars and presses OK
	static void pick(int hue, int saturation, int value) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		List<SeekBar> bars = new ArrayList<SeekBar>();
		// Bars come back in tree order, which is the hue, saturation, value order in which the
		// dialog adds them.
		collectSeekBars(dialog.getWindow().getDecorView(), bars);
		bars.get(0).setProgress(hue);
		bars.get(1).setProgress(saturation);
		bars.get(2).setProgress(value);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The OK listener reaches the dialog through the main looper, so it runs here before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void collectSeekBars(View view, List<SeekBar> bars) {
		if (view instanceof SeekBar) {
			bars.add((SeekBar) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectSeekBars(((ViewGroup) view).getChildAt(i), bars);
			}
		}
	}

	@Test
	public void fullViewShowsTheTagItsColoursAndTheArrow() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		((ListView) activity.findViewById(R.id.ListOfTags)).performItemClick(null, 1, 1);
		activity.findViewById(R.id.arrowBtn).performClick();
		activity.findViewById(R.id.arrowBtn).performClick();
		activity.findViewById(R.id.arrowBtn).performClick();
		activity.findViewById(R.id.ShowFullViewBtn).performClick();

		FullViewScreen full = open(activity, FullViewScreen.class);
		TextView text = (TextView) ((FrameLayout) full.findViewById(R.id.fullViewFrame)).getChildAt(0);
		assertEquals("NO FILTER", text.getText().toString());
		// After a first start, the colours in preferences are grey text on black.
		assertEquals(0xFFA0A0A0, text.getCurrentTextColor());
		assertEquals(0xFF000000, background(full.findViewById(R.id.fullViewBg)));
		assertEquals(View.GONE, full.findViewById(R.id.fullRightArrow).getVisibility());
		ImageView arrow = (ImageView) full.findViewById(R.id.fullBottomArrow);
		assertEquals(View.VISIBLE, arrow.getVisibility());
		assertEquals(R.drawable.arrow_left, shadowOf(arrow.getDrawable()).getCreatedFromResId());

		// Tapping the main frame also opens the full view.
		activity.findViewById(R.id.MainFrame).performClick();
		open(activity, FullViewScreen.class);
	}

	@Test
	public void proPicksTextAndBackgroundColoursThatReachSessionPreviewAndFullView() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		SessionManager session = new SessionManager(activity);
		// Pro must be set before the click, since without it the button opens a purchase dialog
		// instead.
		session.editor.putString("pro_status", "true").commit();
		activity.findViewById(R.id.AlfaBtnColorPicker).performClick();
		ColorPicker picker = open(activity, ColorPicker.class);
		// The preview starts with MainActivity's current text.
		assertEquals("SEE YOUR TAG HERE", ((TextView) picker.findViewById(R.id.colorPreviewText)).getText().toString());

		picker.findViewById(R.id.bgColorBtn).performClick();
		// Hue 240 at full saturation and value is pure blue, 0xFF0000FF; hue 60 below gives
		// yellow, 0xFFFFFF00.
		pick(240, 100, 100);
		picker.findViewById(R.id.textColorBtn).performClick();
		pick(60, 100, 100);

		// Colours are stored as the decimal text of the signed int.
		assertEquals("" + 0xFF0000FF, session.pref.getString("bg_color", ""));
		assertEquals("" + 0xFFFFFF00, session.pref.getString("text_color", ""));
		assertEquals(0xFF0000FF, background(MainActivity.fullFrameBg));
		assertEquals(0xFFFFFF00, MainActivity.fontFitTextView.getCurrentTextColor());
		picker.finish();

		// The new screen reads the colours back from preferences, not from the picker.
		activity.findViewById(R.id.ShowFullViewBtn).performClick();
		FullViewScreen full = open(activity, FullViewScreen.class);
		assertEquals(0xFF0000FF, background(full.findViewById(R.id.fullViewBg)));
		assertEquals(0xFFFFFF00, ((TextView) ((FrameLayout) full.findViewById(R.id.fullViewFrame)).getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void colourButtonWithoutProOpensThePurchaseDialogInstead() throws Exception {
		MainActivity activity = TagBombStart.launch("user@example.com");
		activity.findViewById(R.id.AlfaBtnColorPicker).performClick();
		assertEquals("Black and white is boring!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Null means no activity was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
