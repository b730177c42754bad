/*
 * Opens the private preferences TagBombPref with one editor; writes through editor persist only
 * after commit or apply.
 */
package com.telnodor.bomb.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

	public SharedPreferences pref;
	public SharedPreferences.Editor editor;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences("TagBombPref", Context.MODE_PRIVATE);
		editor = pref.edit();
	}
}
