/*
 * Shows the current tag full screen. Colours come from the saved preferences, and the text comes
 * from MainActivity.previewStr in an AutoResizeTextView that shrinks from 500 to fit the frame
 * within four lines. MainActivity.IsArrow selects an optional arrow image.
 */
package com.telnodor.bomb;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telnodor.bomb.session.SessionManager;

public class FullViewScreen extends Activity {

	// The arrow of MainActivity.IsArrow "1" to "4"; the first two stand at the right, the others below
	static final int[] ARROWS = { R.drawable.arrow_down, R.drawable.arrow_up, R.drawable.arrow_left, R.drawable.arrow_right };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, which would
		// otherwise throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.full_view);
		SessionManager session = new SessionManager(getApplicationContext());

		findViewById(R.id.fullViewBg).setBackgroundColor(Integer.parseInt(session.pref.getString("bg_color", "")));
		AutoResizeTextView fullText = new AutoResizeTextView(this);
		// A float size is taken in scaled pixels and, through the override, also becomes the
		// view's ceiling.
		fullText.setTextSize(500);
		fullText.setMaxLines(4);
		fullText.setTextColor(Integer.parseInt(session.pref.getString("text_color", "")));
		fullText.setTypeface(MainActivity.FinalfontFamily);
		fullText.setGravity(Gravity.CENTER);
		fullText.setText(MainActivity.previewStr);
		((FrameLayout) findViewById(R.id.fullViewFrame)).addView(fullText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		if (!MainActivity.IsArrow.equals("")) {
			// For example "3" selects fullBottomArrow and ARROWS[2], arrow_left; an empty string
			// leaves both arrows as the layout has them.
			int arrow = Integer.parseInt(MainActivity.IsArrow);
			ImageView arrowView = (ImageView) findViewById(arrow <= 2 ? R.id.fullRightArrow : R.id.fullBottomArrow);
			arrowView.setImageResource(ARROWS[arrow - 1]);
			arrowView.setVisibility(View.VISIBLE);
		}
	}
}
