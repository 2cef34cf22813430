/*
 * Adds a name and a note, both "n/a" until set, to the shared field data.
 */
package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.ObjectType;

public final class StringObject extends BaseObject {

	private String name = "n/a";
	private String note = "n/a";

	// String objects always use flags value 1
	public StringObject(int id, int group, int flags, ObjectType type, String description) {
		// Because the flags argument is ignored, getEndIndex equals the group for every string
		// object.
		super(id, group, 1, type, description);
	}

	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final String getNote() {
		return note;
	}
	
	public final void setNote(String note) {
		this.note = note;
	}
	
	
}
