/*
 * Lets the user set the tag's text and background colours. Each button opens HSVColorPickerDialog
 * on the saved colour. A picked colour is saved to the shared preferences, shown on the preview
 * text and pushed straight into MainActivity's static views. The preview starts from
 * MainActivity's current text and font and the saved colours.
 */
package com.telnodor.bomb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.telnodor.bomb.colorpicker.HSVColorPickerDialog;
import com.telnodor.bomb.session.SessionManager;

public class ColorPicker extends Activity {

	SessionManager session;
	TextView previewText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_picker);
		session = new SessionManager(getApplicationContext());
		previewText = (TextView) findViewById(R.id.colorPreviewText);
		previewText.setText(MainActivity.CurrentTextString);
		previewText.setTypeface(MainActivity.FinalfontFamily);
		previewText.setTextColor(savedColor("text_color"));
		previewText.setBackgroundColor(savedColor("bg_color"));

		findViewById(R.id.textColorBtn).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new HSVColorPickerDialog(ColorPicker.this, savedColor("text_color"), new HSVColorPickerDialog.OnColorSelectedListener() {

					public void colorSelected(Integer color) {
						saveColor("text_color", color);
						previewText.setTextColor(color);
						MainActivity.fontFitTextView.setTextColor(color);
					}
				}).show();
			}
		});

		findViewById(R.id.bgColorBtn).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new HSVColorPickerDialog(ColorPicker.this, savedColor("bg_color"), new HSVColorPickerDialog.OnColorSelectedListener() {

					public void colorSelected(Integer color) {
						saveColor("bg_color", color);
						previewText.setBackgroundColor(color);
						MainActivity.fullFrameBg.setBackgroundColor(color);
					}
				}).show();
			}
		});
	}

	/**
	 * The key must already hold an int in decimal text, as saveColor writes it; it is read at each
	 * click, so the dialog opens on the last saved colour.
	 */
	private int savedColor(String key) {
		return Integer.parseInt(session.pref.getString(key, ""));
	}

	private void saveColor(String key, int color) {
		// Stored as the signed decimal of the ARGB int, so 0xFF0000FF becomes "-16776961".
		session.editor.putString(key, "" + color);
		session.editor.commit();
	}
}
