// Stand-in for the Parse SDK's ParseException (see ParseObject).
package com.parse;

public class ParseException extends Exception {
	public ParseException(String message) {
		super(message);
	}
}
