/*
 * Backs the tag ListView with a list of GetterSetterTags, one row per entry in list order. Each
 * row shows the name, plus a lock icon on entries whose value is "1" while pro_status is still
 * empty.
 */
package com.telnodor.bomb;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnodor.bomb.getter_setter.GetterSetterTags;
import com.telnodor.bomb.session.SessionManager;

public class TagListAdapter extends BaseAdapter {

	private final Context context;
	private final List<GetterSetterTags> tags;
	private final SessionManager session;

	public TagListAdapter(Context context, List<GetterSetterTags> tags) {
		this.context = context;
		this.tags = tags;
		session = new SessionManager(context);
	}

	public int getCount() {
		return tags.size();
	}

	public Object getItem(int position) {
		return tags.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so both the name and the lock visibility are set on
		// every call.
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.tag_row, parent, false);
		GetterSetterTags tag = tags.get(position);
		((TextView) row.findViewById(R.id.tagName)).setText(tag.getTag());
		// Preferences are read for each row, so a purchase shows on the next redraw without a new
		// adapter.
		boolean locked = tag.getValue().equals("1") && session.pref.getString("pro_status", "").equals("");
		row.findViewById(R.id.tagLock).setVisibility(locked ? View.VISIBLE : View.GONE);
		return row;
	}
}
