/*
 * Holds one tag as strings: its shown text, a value that TagListAdapter reads with "1" marking a
 * lockable tag, and a default value.
 */
package com.telnodor.bomb.getter_setter;

public class GetterSetterTags {

	private String tag;
	private String value;
	private String defaultValue;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
