/*
 * Builds the dialog in code. hsv holds the colour being edited, each SeekBar's listener writes one
 * component and repaints the swatch, and OK hands the final hsv to the listener as a colour.
 * Cancel only dismisses.
 */
package com.telnodor.bomb.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

// Picks a colour by hue (0-360), saturation and value (0-100), one SeekBar each, above them a swatch of the colour.
public class HSVColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void colorSelected(Integer color);
	}

	/**
	 * Hue in degrees, and saturation and value from 0 to 1, as Color.colorToHSV gives them.
	 */
	private final float[] hsv = new float[3];
	private final View swatch;

	public HSVColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		Color.colorToHSV(initialColor, hsv);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		swatch.setBackgroundColor(Color.HSVToColor(hsv));
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
		addSeekBar(layout, 0, 360);
		addSeekBar(layout, 1, 100);
		addSeekBar(layout, 2, 100);
		setView(layout);

		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				listener.colorSelected(Color.HSVToColor(hsv));
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
	}

	private void addSeekBar(LinearLayout layout, final int index, final int max) {
		SeekBar bar = new SeekBar(getContext());
		bar.setMax(max);
		// Hue maps straight to progress, while saturation and value scale by 100, so 0.5 becomes
		// 50. Progress is set before the listener exists, so this start value isn't rounded back
		// into hsv.
		bar.setProgress(Math.round(hsv[index] * (index == 0 ? 1 : 100)));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Dragging saturation to 75 stores 0.75; hue keeps whole degrees.
				hsv[index] = index == 0 ? progress : progress / 100f;
				swatch.setBackgroundColor(Color.HSVToColor(hsv));
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		layout.addView(bar);
	}
}
