// Stand-in for the Parse SDK's ParseQuery (see ParseObject): finds the first object saved to
// the in-memory cloud whose class and fields equal those asked for.
package com.parse;

import java.util.HashMap;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {

	private final String className;
	private final Map<String, Object> equalTo = new HashMap<String, Object>();

	public ParseQuery(String className) {
		this.className = className;
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		equalTo.put(key, value);
		return this;
	}

	@SuppressWarnings("unchecked")
	public void getFirstInBackground(GetCallback<T> callback) {
		T found = null;
		synchronized (ParseObject.CLOUD) {
			for (ParseObject object : ParseObject.CLOUD) {
				if (object.className.equals(className) && object.fields.entrySet().containsAll(equalTo.entrySet())) {
					found = (T) object;
					break;
				}
			}
		}
		callback.done(found, found == null ? new ParseException("no results found for query") : null);
	}
}
