// Stand-in for the Parse SDK's SaveCallback (see ParseObject).
package com.parse;

public interface SaveCallback {
	void done(ParseException e);
}
