/*
 * Adds nothing to BaseObject, so this field type carries only the shared data.
 */
package com.lanveza.eep.field;

import com.serotonin.bacnet4j.type.enumerated.ObjectType;

public final class SimpleObject extends BaseObject {

	public SimpleObject(int id, int group, int flags, ObjectType type, String description) {
		super(id, group, flags, type, description);
	}
}
