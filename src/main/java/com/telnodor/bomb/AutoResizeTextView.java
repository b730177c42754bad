/*
 * Shrinks its text by binary search whenever it is laid out: onLayout measures the inner box and
 * tries sizes between MIN_TEXT_SIZE and maxTextSize through fits, which rejects any word wider
 * than the box and any wrapped layout that is too tall or over the line limit. The setTextSize
 * override records the ceiling, and onLayout writes its result through the superclass so the
 * ceiling survives. The size != check stops the relayout that writing triggers from repeating.
 */
package com.telnodor.bomb;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

// A TextView whose text size is the largest one, up to the size asked for,
// at which the text fits its bounds and max lines without breaking a word.
public class AutoResizeTextView extends TextView {

	private static final float MIN_TEXT_SIZE = 8;
	/**
	 * Ceiling in pixels, as getTextSize reports it; only the constructor and the setTextSize
	 * override change it.
	 */
	private float maxTextSize;

	public AutoResizeTextView(Context context) {
		super(context);
		maxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxTextSize = getTextSize();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (width <= 0 || height <= 0 || getText().length() == 0) {
			return;
		}
		// low is taken to fit, and high is either the untested ceiling or a size that failed; with
		// a 100 px ceiling the first try is 54.
		float low = MIN_TEXT_SIZE, high = maxTextSize;
		while (high - low > 0.5f) {
			float mid = (low + high) / 2;
			if (fits(mid, width, height)) {
				low = mid;
			} else {
				high = mid;
			}
		}
		float size = fits(high, width, height) ? high : low;
		if (size != getTextSize()) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	private boolean fits(float size, int width, int height) {
		TextPaint paint = new TextPaint(getPaint());
		paint.setTextSize(size);
		CharSequence text = getText();
		for (String word : text.toString().split("\\s+")) {
			if (paint.measureText(word) > width) {
				return false;
			}
		}
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
		return layout.getLineCount() <= getMaxLines() && layout.getHeight() <= height;
	}
}
