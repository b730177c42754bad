// Stand-in for the Parse SDK and its cloud, neither of which can be had here: objects live in
// memory for as long as the process does. Saved objects go to the cloud, where ParseQuery finds
// them again; nothing here reads a local datastore, so pinning only reports success.
// Callbacks run at once, on the caller's thread.
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {

	static final List<ParseObject> CLOUD = new ArrayList<ParseObject>();

	final String className;
	final Map<String, Object> fields = new HashMap<String, Object>();

	public ParseObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(fields.get(key));
	}

	public void pinInBackground(SaveCallback callback) {
		callback.done(null);
	}

	public void saveInBackground() {
		synchronized (CLOUD) {
			if (!CLOUD.contains(this)) {
				CLOUD.add(this);
			}
		}
	}
}
