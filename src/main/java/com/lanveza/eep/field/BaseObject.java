/*
 * Holds the data every field type shares: id, group, flags, object type, description and a mutable
 * state. The id is fixed at construction, while originalId starts equal to it and can later be
 * overwritten.
 */
package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.ObjectType;

public class BaseObject {

	private int id = 0;
	private int state = 0;
	private int originalId = 0;
	private int group = 0;
	private int flags = 0;
	private String description = "n/a";
	private String label = null;
	private ObjectType type = ObjectType.accessDoor;

	public BaseObject(int id, int group, int flags, ObjectType type, String description) {
		super();
		
		this.id = id;
		this.originalId = id;
		this.group = group;
		this.flags = flags;
		this.type = type;
		this.description = description;
	}
	
	public final int getId() {
		return id;
	}

	public final int getGroup() {
		return group;
	}

	public final void setGroup(int group) {
		this.group = group;
	}

	/**
	 * Last bit of the field: start (group) plus size (flags) minus one.
	 */
	public final int getEndIndex() {
		// Example: group 8 and flags 4 give 11, covering bits 8 to 11; flags 0 gives one less than
		// the start.
		return group + flags - 1;
	}
	
	public final int getFlags() {
		return flags;
	}

	public final ObjectType getType() {
		return type;
	}

	public final String getDescription() {
		return description;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}
	
	public final void setOriginalId(int originalId) {
		this.originalId = originalId;
	}

	public final int getOriginalId() {
		return originalId;
	}
}
