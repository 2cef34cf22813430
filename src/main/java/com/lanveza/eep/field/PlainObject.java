package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.ObjectType;

/**
 * Adds nothing to the base object and behaves as the base fields do.
 */
public final class PlainObject extends BaseObject {
	
	public PlainObject(int id, int group, int flags, ObjectType type, String description) {
		super(id, group, flags, type, description);
	}
}
