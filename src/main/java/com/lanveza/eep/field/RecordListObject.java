/*
 * Collects text records for one field in insertion order on top of the shared field data.
 */
package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.ObjectType;

import java.util.Vector;

public final class RecordListObject extends BaseObject {

	private Vector<TextRecord> records = new Vector<TextRecord>();

	public RecordListObject(int id, int group, int flags, ObjectType type, String description) {
		super(id, group, flags, type, description);
		
	}

	public final void addRecord(TextRecord record) {
		this.records.add(record);
	}
	
	/**
	 * Returns the live vector, so the caller's changes show in this object.
	 */
	public final Vector<TextRecord> getRecords() {
		return records;
	}
}
